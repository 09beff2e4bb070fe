/*
 * Builds CallRepository objects from a CallApi and an ApiCallExecutor. Each is fetched from its
 * provider on every get() and passed to the constructor through newInstance. Unlike
 * MessageBadgeRepositoryFactory, this factory records no scope, so each request for CallRepository
 * gets a new instance.
 */
package com.obdavex.chat.feature.message.call.data;

import remote.CallApi;

import com.obdavex.chat.core.network.ApiCallExecutor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallRepositoryFactory implements Factory<CallRepository> {
  public final Provider<CallApi> apiProvider;

  /**
   * This is the same executor type that the badge repository receives.
   */
  public final Provider<ApiCallExecutor> executorProvider;

  public CallRepositoryFactory(Provider<CallApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider) {
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public CallRepository get() {
    // Arguments follow constructor order, api before executor.
    return newInstance(apiProvider.get(), executorProvider.get());
  }

  public static CallRepositoryFactory create(Provider<CallApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider) {
    return new CallRepositoryFactory(apiProvider, executorProvider);
  }

  public static CallRepository newInstance(CallApi api, ApiCallExecutor executor) {
    return new CallRepository(api, executor);
  }
}
