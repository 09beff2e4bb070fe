/*
 * Builds AlphaVideoAssetCache objects for Dagger from an application Context, an OkHttpClient, the
 * app config repository and the environment config. get() resolves all four providers on every
 * call, in constructor order, and passes the values to provideInstance, which calls the cache's
 * constructor directly. The factory keeps no instance, so direct get() calls each return a new
 * cache; the Singleton scope is only recorded in the metadata.
 */
package com.obdavex.chat.core.media;

import android.content.Context;

import com.obdavex.chat.core.network.EnvironmentConfig;

import app.config.AppConfigRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

/**
 * The qualifiers mark the Context as the application context and the client as the object storage
 * client, which Utf8HttpClientFactory builds from the UTF-8 interceptor alone.
 */
@DaggerGenerated
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext", "com.obdavex.chat.core.network.ObjectStorageClient"})
@ScopeMetadata("javax.inject.Singleton")
public final class AlphaVideoAssetCacheFactory implements Factory<AlphaVideoAssetCache> {
  public final Provider<Context> contextProvider;

  public final Provider<OkHttpClient> clientProvider;

  public final Provider<AppConfigRepository> appConfigRepositoryProvider;

  public final Provider<EnvironmentConfig> environmentProvider;

  public AlphaVideoAssetCacheFactory(Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<EnvironmentConfig> environmentProvider) {
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public AlphaVideoAssetCache get() {
    return provideInstance(contextProvider.get(), clientProvider.get(), appConfigRepositoryProvider.get(), environmentProvider.get());
  }

  public static AlphaVideoAssetCacheFactory create(Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider,
      Provider<EnvironmentConfig> environmentProvider) {
    return new AlphaVideoAssetCacheFactory(contextProvider, clientProvider, appConfigRepositoryProvider, environmentProvider);
  }

  public static AlphaVideoAssetCache provideInstance(Context context, OkHttpClient client,
      AppConfigRepository appConfigRepository, EnvironmentConfig environment) {
    // A constructor cannot return null, so unlike module-backed factories no
    // checkNotNullFromProvides wrapper is needed.
    return new AlphaVideoAssetCache(context, client, appConfigRepository, environment);
  }
}
