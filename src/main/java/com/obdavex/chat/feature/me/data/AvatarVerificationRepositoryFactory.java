/*
 * Builds AvatarVerificationRepository objects for Dagger from an AvatarAuthApi and an
 * ApiCallExecutor. get() pulls one of each from the stored providers and passes them to
 * newInstance, the only place the repository constructor is called.
 */
package com.obdavex.chat.feature.me.data;

import app.me.remote.AvatarAuthApi;

import com.obdavex.chat.core.network.ApiCallExecutor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AvatarVerificationRepositoryFactory implements Factory<AvatarVerificationRepository> {
  /**
   * Read on every get() rather than at construction, so each call receives whatever the provider
   * supplies at that moment.
   */
  public final Provider<AvatarAuthApi> apiProvider;

  public final Provider<ApiCallExecutor> executorProvider;

  public AvatarVerificationRepositoryFactory(Provider<AvatarAuthApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider) {
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public AvatarVerificationRepository get() {
    // Arguments are evaluated left to right: the api provider is queried before the executor
    // provider, and each call yields a new repository.
    return newInstance(apiProvider.get(), executorProvider.get());
  }

  public static AvatarVerificationRepositoryFactory create(Provider<AvatarAuthApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider) {
    return new AvatarVerificationRepositoryFactory(apiProvider, executorProvider);
  }

  public static AvatarVerificationRepository newInstance(AvatarAuthApi api,
      ApiCallExecutor executor) {
    return new AvatarVerificationRepository(api, executor);
  }
}
