/*
 * Builds ImTokenRepository from providers of the chat API and an API call executor. get resolves
 * both, the API first, and passes them to newInstance, which calls the repository constructor.
 * Each get returns a new repository; the Singleton scope in the metadata is kept by whatever wraps
 * this factory.
 */
package com.obdavex.chat.app.im;

import app.chat.remote.ChatApi;

import com.obdavex.chat.core.network.ApiCallExecutor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ImTokenRepository_Factory implements Factory<ImTokenRepository> {
  public final Provider<ChatApi> api;

  public final Provider<ApiCallExecutor> executor;

  public ImTokenRepository_Factory(Provider<ChatApi> api, Provider<ApiCallExecutor> executor) {
    this.api = api;
    this.executor = executor;
  }

  @Override
  public ImTokenRepository get() {
    return newInstance(api.get(), executor.get());
  }

  public static ImTokenRepository_Factory create(Provider<ChatApi> api,
      Provider<ApiCallExecutor> executor) {
    return new ImTokenRepository_Factory(api, executor);
  }

  /**
   * Builds a repository directly from a ChatApi and an ApiCallExecutor, without going through
   * providers.
   */
  public static ImTokenRepository newInstance(ChatApi api, ApiCallExecutor executor) {
    return new ImTokenRepository(api, executor);
  }
}
