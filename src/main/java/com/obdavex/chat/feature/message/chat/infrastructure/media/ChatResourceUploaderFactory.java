/*
 * Dagger factory wiring six dependencies into a ChatResourceUploader: the application Context, an
 * OkHttpClient, the ChatUploadApi, an ApiCallExecutor, the AppConfigRepository and an
 * ImageUploadPreparer. get() resolves every provider in constructor order and hands the instances
 * to newInstance, which calls the constructor directly. No scope is recorded, so each get()
 * returns a new uploader. create() only wraps the providers in a new factory, and the qualifier
 * metadata lists the application-context and ObjectStorageClient qualifiers that the constructor's
 * inputs carry.
 */
package com.obdavex.chat.feature.message.chat.infrastructure.media;

import app.chat.remote.ChatUploadApi;

import android.content.Context;

import app.config.AppConfigRepository;

import com.obdavex.chat.core.media.ImageUploadPreparer;
import com.obdavex.chat.core.network.ApiCallExecutor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext", "com.obdavex.chat.core.network.ObjectStorageClient"})
@ScopeMetadata
@DaggerGenerated
public final class ChatResourceUploaderFactory implements Factory<ChatResourceUploader> {
  public final Provider<Context> contextProvider;

  public final Provider<OkHttpClient> clientProvider;

  public final Provider<ChatUploadApi> apiProvider;

  public final Provider<ApiCallExecutor> executorProvider;

  public final Provider<AppConfigRepository> configRepositoryProvider;

  public final Provider<ImageUploadPreparer> imagePreparerProvider;

  public ChatResourceUploaderFactory(Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider, Provider<ChatUploadApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider,
      Provider<AppConfigRepository> configRepositoryProvider,
      Provider<ImageUploadPreparer> imagePreparerProvider) {
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.imagePreparerProvider = imagePreparerProvider;
  }

  @Override
  public ChatResourceUploader get() {
    // Providers are queried here and not in the constructor, so nothing is resolved until get()
    // runs, and each run resolves all six again.
    return newInstance(contextProvider.get(), clientProvider.get(), apiProvider.get(), executorProvider.get(), configRepositoryProvider.get(), imagePreparerProvider.get());
  }

  public static ChatResourceUploaderFactory create(Provider<Context> contextProvider,
      Provider<OkHttpClient> clientProvider, Provider<ChatUploadApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider,
      Provider<AppConfigRepository> configRepositoryProvider,
      Provider<ImageUploadPreparer> imagePreparerProvider) {
    return new ChatResourceUploaderFactory(contextProvider, clientProvider, apiProvider, executorProvider, configRepositoryProvider, imagePreparerProvider);
  }

  // Takes already-built instances, so manual wiring can build an uploader without providers.
  public static ChatResourceUploader newInstance(Context context, OkHttpClient client,
      ChatUploadApi api, ApiCallExecutor executor, AppConfigRepository configRepository,
      ImageUploadPreparer imagePreparer) {
    return new ChatResourceUploader(context, client, api, executor, configRepository, imagePreparer);
  }
}
