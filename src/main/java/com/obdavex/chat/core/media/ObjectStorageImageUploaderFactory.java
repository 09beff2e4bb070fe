/*
 * Assembles ObjectStorageImageUploader from five dependencies: the object storage OkHttpClient,
 * the signature API, the call executor, the shared Json and the image preparer. get() resolves
 * each provider anew and passes the values, in constructor order, to provideInstance. The empty
 * ScopeMetadata makes the binding unscoped, so every request yields a new uploader, while the
 * Singleton-scoped dependencies it receives, such as the preparer and Json, are shared among them.
 */
package com.obdavex.chat.core.media;

import kotlinx.serialization.json.Json;

import com.obdavex.chat.core.network.ApiCallExecutor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@DaggerGenerated
@QualifierMetadata("com.obdavex.chat.core.network.ObjectStorageClient")
@ScopeMetadata
public final class ObjectStorageImageUploaderFactory implements Factory<ObjectStorageImageUploader> {
  /**
   * Qualified as the object storage client, this is the one Utf8HttpClientFactory builds with only
   * the UTF-8 interceptor, not the client that also takes AppHeadersInterceptor.
   */
  public final Provider<OkHttpClient> clientProvider;

  public final Provider<ObjectStorageApi> apiProvider;

  /**
   * ApiCallExecutor is itself unscoped, so each uploader built here receives its own executor
   * instance.
   */
  public final Provider<ApiCallExecutor> executorProvider;

  public final Provider<Json> jsonProvider;

  /**
   * ImagePreparerFactory's binding is Singleton-scoped, so all uploaders share one preparer.
   */
  public final Provider<ImageUploadPreparer> imagePreparerProvider;

  public ObjectStorageImageUploaderFactory(Provider<OkHttpClient> clientProvider,
      Provider<ObjectStorageApi> apiProvider, Provider<ApiCallExecutor> executorProvider,
      Provider<Json> jsonProvider, Provider<ImageUploadPreparer> imagePreparerProvider) {
    this.clientProvider = clientProvider;
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
    this.jsonProvider = jsonProvider;
    this.imagePreparerProvider = imagePreparerProvider;
  }

  @Override
  public ObjectStorageImageUploader get() {
    return provideInstance(clientProvider.get(), apiProvider.get(), executorProvider.get(), jsonProvider.get(), imagePreparerProvider.get());
  }

  public static ObjectStorageImageUploaderFactory create(Provider<OkHttpClient> clientProvider,
      Provider<ObjectStorageApi> apiProvider, Provider<ApiCallExecutor> executorProvider,
      Provider<Json> jsonProvider, Provider<ImageUploadPreparer> imagePreparerProvider) {
    return new ObjectStorageImageUploaderFactory(clientProvider, apiProvider, executorProvider, jsonProvider, imagePreparerProvider);
  }

  public static ObjectStorageImageUploader provideInstance(OkHttpClient client,
      ObjectStorageApi api, ApiCallExecutor executor, Json json,
      ImageUploadPreparer imagePreparer) {
    // No null check is needed because the constructor always returns an object.
    return new ObjectStorageImageUploader(client, api, executor, json, imagePreparer);
  }
}
