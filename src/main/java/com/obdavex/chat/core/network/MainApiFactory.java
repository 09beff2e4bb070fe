/*
 * Builds the Retrofit instance qualified as MainApi from the environment config, the unqualified
 * OkHttpClient and the shared Json via NetworkModule.provideMainApiRetrofit.
 * ObjectStorageApiFactory consumes this qualified Retrofit, so storage signature requests go
 * through the main API's client and headers rather than the object storage client.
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
@QualifierMetadata("com.obdavex.chat.core.network.MainApi")
@ScopeMetadata("javax.inject.Singleton")
public final class MainApiFactory implements Factory<Retrofit> {
  public final Provider<EnvironmentConfig> environmentProvider;

  /**
   * With no qualifier recorded, this is the header-adding client from HeadersHttpClientFactory.
   */
  public final Provider<OkHttpClient> clientProvider;

  public final Provider<Json> jsonProvider;

  public MainApiFactory(Provider<EnvironmentConfig> environmentProvider,
      Provider<OkHttpClient> clientProvider, Provider<Json> jsonProvider) {
    this.environmentProvider = environmentProvider;
    this.clientProvider = clientProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public Retrofit get() {
    // get() caches nothing; one Retrofit per component relies on the Singleton scope.
    return provideInstance(environmentProvider.get(), clientProvider.get(), jsonProvider.get());
  }

  public static MainApiFactory create(Provider<EnvironmentConfig> environmentProvider,
      Provider<OkHttpClient> clientProvider, Provider<Json> jsonProvider) {
    return new MainApiFactory(environmentProvider, clientProvider, jsonProvider);
  }

  public static Retrofit provideInstance(EnvironmentConfig environment, OkHttpClient client,
      Json json) {
    // checkNotNullFromProvides rejects a null module result immediately.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMainApiRetrofit(environment, client, json));
  }
}
