/*
 * Dagger factory that supplies a LoginInitApi built from a Retrofit instance by
 * ApiModule.INSTANCE.provideApi.
 */
package app.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.login.LoginInitApi;
import retrofit2.Retrofit;

@QualifierMetadata("com.obdavex.chat.core.network.MainApi")
@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
public final class MainApiFactory implements Factory<LoginInitApi> {
  public final Provider<Retrofit> retrofitProvider;

  public MainApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LoginInitApi get() {
    // Takes Retrofit from the provider on every call and builds a new value; this factory keeps no
    // cache of its own.
    return provideMainApi(retrofitProvider.get());
  }

  public static MainApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new MainApiFactory(retrofitProvider);
  }

  public static LoginInitApi provideMainApi(Retrofit retrofit) {
    // checkNotNullFromProvides throws if provideApi returns null, so a null LoginInitApi never
    // reaches a caller.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideApi(retrofit));
  }
}
