/*
 * Supplies PostApi to the dependency graph by taking a Retrofit from retrofitProvider and passing
 * it to PulseApiModule.providePublisherApi. get() serves the component, while the static create
 * and provide let generated code build the factory or call the module without holding one.
 */
package pulseapimodule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import pulse.data.remote.PostApi;
import retrofit2.Retrofit;

/**
 * Builds PostApi through PulseApiModule.providePublisherApi, with Singleton scope.
 */
@DaggerGenerated
@QualifierMetadata("com.obdavex.chat.core.network.MainApiQualifier")
@ScopeMetadata("javax.inject.Singleton")
public final class PublisherApiFactory implements Factory<PostApi> {
  public final Provider<Retrofit> retrofitProvider;

  public PublisherApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PostApi get() {
    // Nothing is stored here, so each get() asks the provider for a Retrofit again and has the
    // module build a fresh proxy.
    return provide(retrofitProvider.get());
  }

  public static PublisherApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new PublisherApiFactory(retrofitProvider);
  }

  public static PostApi provide(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(PulseApiModule.INSTANCE.providePublisherApi(retrofit));
  }
}
