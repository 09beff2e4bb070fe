/*
 * Supplies TopicApi by taking the MainApiQualifier Retrofit from retrofitProvider and passing it
 * to PulseApiModule.providePulseTopicApi. get() serves the component, and the static create and
 * provide let generated code work without an instance.
 */
package pulseapimodule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import pulse.data.remote.TopicApi;
import retrofit2.Retrofit;

/**
 * Builds TopicApi through PulseApiModule.providePulseTopicApi, with Singleton scope.
 */
@DaggerGenerated
@QualifierMetadata("com.obdavex.chat.core.network.MainApiQualifier")
@ScopeMetadata("javax.inject.Singleton")
public final class PulseTopicApiFactory implements Factory<TopicApi> {
  public final Provider<Retrofit> retrofitProvider;

  public PulseTopicApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TopicApi get() {
    return provide(retrofitProvider.get());
  }

  public static PulseTopicApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new PulseTopicApiFactory(retrofitProvider);
  }

  /**
   * The module calls retrofit.create, and checkNotNullFromProvides throws if that yields null, so
   * the result is never null.
   */
  public static TopicApi provide(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(PulseApiModule.INSTANCE.providePulseTopicApi(retrofit));
  }
}
