/*
 * Builds PushRegistrationRepository objects for Dagger from a PushApi and an ApiCallExecutor. get
 * takes one value from each provider and passes both to newInstance, which calls the constructor
 * directly. create only wraps the two providers in a new factory. The scope metadata carries no
 * scope, so each get call produces a separate repository.
 */
package com.obdavex.chat.app.push.data;

import remote.PushApi;

import com.obdavex.chat.core.network.ApiCallExecutor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PushRegistrationRepositoryFactory implements Factory<PushRegistrationRepository> {
  public final Provider<PushApi> apiProvider;

  public final Provider<ApiCallExecutor> executorProvider;

  public PushRegistrationRepositoryFactory(Provider<PushApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider) {
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public PushRegistrationRepository get() {
    // Providers are read in constructor-argument order, API first, then executor.
    return newInstance(apiProvider.get(), executorProvider.get());
  }

  public static PushRegistrationRepositoryFactory create(Provider<PushApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider) {
    return new PushRegistrationRepositoryFactory(apiProvider, executorProvider);
  }

  public static PushRegistrationRepository newInstance(PushApi api, ApiCallExecutor executor) {
    return new PushRegistrationRepository(api, executor);
  }
}
