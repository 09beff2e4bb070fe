/*
 * Builds the Retrofit instance qualified as ImApi by passing the environment config, the
 * unqualified OkHttpClient and the shared Json to NetworkModule.provideImApiRetrofit. It mirrors
 * MainApiFactory and differs only in the qualifier and in the module method that sets up the
 * instance, so both Retrofit objects share one client and one Json.
 */
package com.obdavex.chat.core.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@DaggerGenerated
@QualifierMetadata("com.obdavex.chat.core.network.ImApi")
@ScopeMetadata("javax.inject.Singleton")
public final class ImApiFactory implements Factory<Retrofit> {
  public final Provider<EnvironmentConfig> environmentProvider;

  /**
   * No qualifier is recorded for this client, so it resolves to the unqualified, header-adding
   * OkHttpClient.
   */
  public final Provider<OkHttpClient> clientProvider;

  public final Provider<Json> jsonProvider;

  public ImApiFactory(Provider<EnvironmentConfig> environmentProvider,
      Provider<OkHttpClient> clientProvider, Provider<Json> jsonProvider) {
    this.environmentProvider = environmentProvider;
    this.clientProvider = clientProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public Retrofit get() {
    // Each direct call builds a new Retrofit; keeping a single shared one depends on the Singleton
    // scope.
    return provideInstance(environmentProvider.get(), clientProvider.get(), jsonProvider.get());
  }

  public static ImApiFactory create(Provider<EnvironmentConfig> environmentProvider,
      Provider<OkHttpClient> clientProvider, Provider<Json> jsonProvider) {
    return new ImApiFactory(environmentProvider, clientProvider, jsonProvider);
  }

  public static Retrofit provideInstance(EnvironmentConfig environment, OkHttpClient client,
      Json json) {
    // A null result from the module method throws here instead of reaching API consumers.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideImApiRetrofit(environment, client, json));
  }
}
