/*
 * Assembles ObjectStorageVideoUploader from the application Context, the object storage
 * OkHttpClient, the signature API, the call executor and the shared Json. Unlike the image
 * uploader it takes a Context and no preparer. get() resolves all five providers on each call and
 * passes them to provideInstance in constructor order. The binding is unscoped, so each injection
 * receives a new uploader.
 */
package com.obdavex.chat.core.media;

import kotlinx.serialization.json.Json;

import android.content.Context;

import com.obdavex.chat.core.network.ApiCallExecutor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@DaggerGenerated
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext", "com.obdavex.chat.core.network.ObjectStorageClient"})
@ScopeMetadata
public final class ObjectStorageVideoUploaderFactory implements Factory<ObjectStorageVideoUploader> {
  public final Provider<Context> contextProvider;

  // This qualified client is the one Utf8HttpClientFactory builds from the UTF-8 interceptor
  // alone, separate from the header-adding client that the Retrofit instances use.
  public final Provider<OkHttpClient> clientProvider;

  public final Provider<ObjectStorageApi> apiProvider;

  // Because ApiCallExecutorFactory is unscoped, each video uploader gets a fresh executor instead
  // of sharing one with the image uploader.
  public final Provider<ApiCallExecutor> executorProvider;

  // Json comes from the Singleton-scoped JsonFactory binding.
  public final Provider<Json> jsonProvider;

  public ObjectStorageVideoUploaderFactory(Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider, Provider<ObjectStorageApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider, Provider<Json> jsonProvider) {
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public ObjectStorageVideoUploader get() {
    return provideInstance(contextProvider.get(), clientProvider.get(), apiProvider.get(), executorProvider.get(), jsonProvider.get());
  }

  public static ObjectStorageVideoUploaderFactory create(Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider, Provider<ObjectStorageApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider, Provider<Json> jsonProvider) {
    return new ObjectStorageVideoUploaderFactory(contextProvider, clientProvider, apiProvider, executorProvider, jsonProvider);
  }

  public static ObjectStorageVideoUploader provideInstance(Context context, OkHttpClient client,
      ObjectStorageApi api, ApiCallExecutor executor, Json json) {
    // A constructor result is never null, so no checkNotNullFromProvides wrapper is applied.
    return new ObjectStorageVideoUploader(context, client, api, executor, json);
  }
}
