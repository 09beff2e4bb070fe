/*
 * Supplies PostInteractionApi by taking a Retrofit from retrofitProvider and passing it to
 * PulseApiModule.providePulseApi. The input Retrofit is the one marked with MainApiQualifier, as
 * QualifierMetadata records, and the factory itself caches nothing even though the binding is
 * declared Singleton.
 */
package pulseapimodule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import pulse.data.remote.PostInteractionApi;
import retrofit2.Retrofit;

/**
 * Builds PostInteractionApi through PulseApiModule.providePulseApi, with Singleton scope.
 */
@DaggerGenerated
@QualifierMetadata("com.obdavex.chat.core.network.MainApiQualifier")
@ScopeMetadata("javax.inject.Singleton")
public final class PulseApiFactory implements Factory<PostInteractionApi> {
  public final Provider<Retrofit> retrofitProvider;

  public PulseApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PostInteractionApi get() {
    return provide(retrofitProvider.get());
  }

  public static PulseApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new PulseApiFactory(retrofitProvider);
  }

  public static PostInteractionApi provide(Retrofit retrofit) {
    // checkNotNullFromProvides throws instead of returning null, so a null from the module
    // surfaces here as an exception and never reaches a caller of provide.
    return Preconditions.checkNotNullFromProvides(PulseApiModule.INSTANCE.providePulseApi(retrofit));
  }
}
