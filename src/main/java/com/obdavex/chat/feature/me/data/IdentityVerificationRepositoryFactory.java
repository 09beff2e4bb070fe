/*
 * Produces IdentityVerificationRepository instances backed by RealNameAuthApi and an
 * ApiCallExecutor. The two providers are captured once, through create() or the constructor; get()
 * then resolves both whenever a repository is needed and delegates construction to newInstance.
 */
package com.obdavex.chat.feature.me.data;

import app.me.remote.RealNameAuthApi;

import com.obdavex.chat.core.network.ApiCallExecutor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class IdentityVerificationRepositoryFactory implements Factory<IdentityVerificationRepository> {
  public final Provider<RealNameAuthApi> apiProvider;

  public final Provider<ApiCallExecutor> executorProvider;

  public IdentityVerificationRepositoryFactory(Provider<RealNameAuthApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider) {
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public IdentityVerificationRepository get() {
    // Both providers are asked for a value on every call, the api first and then the executor, and
    // the result is always a newly built repository.
    return newInstance(apiProvider.get(), executorProvider.get());
  }

  public static IdentityVerificationRepositoryFactory create(
      Provider<RealNameAuthApi> apiProvider, Provider<ApiCallExecutor> executorProvider) {
    return new IdentityVerificationRepositoryFactory(apiProvider, executorProvider);
  }

  public static IdentityVerificationRepository newInstance(RealNameAuthApi api,
      ApiCallExecutor executor) {
    return new IdentityVerificationRepository(api, executor);
  }
}
