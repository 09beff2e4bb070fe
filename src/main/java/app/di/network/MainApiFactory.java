/*
 * Dagger factory that produces MainApi from a Retrofit instance. get pulls Retrofit from the
 * injected provider and hands it to provideMainApi, which calls
 * MainApiModule.INSTANCE.createMainApi and passes the result through Preconditions.f.
 */
package app.di.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

import brabevel.remote.dto.MainApi;

@DaggerGenerated
@QualifierMetadata(
        value = "com.obdavex.chat.core.network.MainApi"
)
@ScopeMetadata("javax.inject.Singleton")
public final class MainApiFactory implements Factory<MainApi> {
    public final Provider<Retrofit> retrofitProvider;

    public MainApiFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static MainApiFactory create(Provider<Retrofit> retrofitProvider) {
        return new MainApiFactory(retrofitProvider);
    }

    public static MainApi provideMainApi(Retrofit retrofit) {
        return Preconditions.f(MainApiModule.INSTANCE.createMainApi(retrofit));
    }

    @Override
    public MainApi get() {
        return provideMainApi(this.retrofitProvider.get());
    }
}
