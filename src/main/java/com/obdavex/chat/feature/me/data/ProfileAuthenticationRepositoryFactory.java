/*
 * Creates ProfileAuthenticationRepository instances from an AuthListApi and an ApiCallExecutor.
 * The constructor or create() captures the two providers, and get() queries them at call time and
 * hands the results to newInstance, so the factory holds nothing but the providers.
 */
package com.obdavex.chat.feature.me.data;

import app.me.remote.AuthListApi;

import com.obdavex.chat.core.network.ApiCallExecutor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProfileAuthenticationRepositoryFactory implements Factory<ProfileAuthenticationRepository> {
  public final Provider<AuthListApi> apiProvider;

  public final Provider<ApiCallExecutor> executorProvider;

  public ProfileAuthenticationRepositoryFactory(Provider<AuthListApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider) {
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public ProfileAuthenticationRepository get() {
    // Each call yields a separate repository; the api value is obtained before the executor value.
    return newInstance(apiProvider.get(), executorProvider.get());
  }

  public static ProfileAuthenticationRepositoryFactory create(Provider<AuthListApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider) {
    return new ProfileAuthenticationRepositoryFactory(apiProvider, executorProvider);
  }

  /**
   * Argument order matches the repository constructor: api, then executor.
   */
  public static ProfileAuthenticationRepository newInstance(AuthListApi api,
      ApiCallExecutor executor) {
    return new ProfileAuthenticationRepository(api, executor);
  }
}
