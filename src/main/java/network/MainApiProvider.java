package network;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.r_2;
import dagger.internal.s_2;
import dagger.internal.v_2;
import dagger.internal.w_2;

import retrofit2.D_2;

import remote.MainApi;

@e_2
@v_2("com.obdavex.chat.core.network.MainApi")
@w_2("javax.inject.Singleton")
public final class MainApiProvider implements h_2<MainApi> {
    public final s_2<D_2> retrofitProvider;

    public MainApiProvider(s_2<D_2> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    /**
     * Each call asks retrofitProvider again and builds through the module; nothing is cached in
     * this class.
     */
    @Override
    public MainApi get() {
        return provideMainApi(retrofitProvider.get());
    }

    public static MainApiProvider create(s_2<D_2> retrofitProvider) {
        return new MainApiProvider(retrofitProvider);
    }

    /**
     * This is static, so callers holding a D_2 can build the API without a provider instance.
     */
    public static MainApi provideMainApi(D_2 retrofit) {
        return r_2.f(MainApiModule.INSTANCE.provideMainApi(retrofit));
    }
}
