/*
 * Dagger factory that builds MainApi. On every call, get pulls a Retrofit from the injected
 * provider and hands it to the static provideMainApi. That method delegates to
 * MainApiModule.INSTANCE and passes the result through Preconditions.f. The metadata annotations
 * record a qualifier and the javax.inject.Singleton scope for Dagger; get itself keeps no cached
 * instance.
 */
package network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

import remote.MainApi;

@DaggerGenerated
@QualifierMetadata("com.obdavex.chat.core.network.MainApi")
@ScopeMetadata("javax.inject.Singleton")
public final class MainApiProvider implements Factory<MainApi> {
    /**
     * Queried afresh on every get call, so each build uses whatever Retrofit the provider returns
     * at that moment.
     */
    public final Provider<Retrofit> retrofitProvider;

    public MainApiProvider(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public MainApi get() {
        return provideMainApi(retrofitProvider.get());
    }

    /**
     * Static entry point that gives the same result as calling the constructor with the same
     * provider.
     */
    public static MainApiProvider create(Provider<Retrofit> retrofitProvider) {
        return new MainApiProvider(retrofitProvider);
    }

    /**
     * This is static, so callers holding a Retrofit can build the API without a provider instance.
     */
    public static MainApi provideMainApi(Retrofit retrofit) {
        return Preconditions.f(MainApiModule.INSTANCE.provideMainApi(retrofit));
    }
}
