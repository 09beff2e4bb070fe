/*
 * Produces WalletRepository instances for injection; each time get() runs, the stored providers
 * yield an api and an ApiCallExecutor, and newInstance combines them into a new repository.
 */
package com.obdavex.chat.feature.me.data;

import app.me.remote.RedBeanApi;

import com.obdavex.chat.core.network.ApiCallExecutor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * WalletRepository is backed by RedBeanApi, so search by that api type when tracing wallet calls.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WalletRepositoryFactory implements Factory<WalletRepository> {
  public final Provider<RedBeanApi> apiProvider;

  public final Provider<ApiCallExecutor> executorProvider;

  /**
   * Keeps the providers without resolving them, so creating the factory builds neither an api nor
   * an executor.
   */
  public WalletRepositoryFactory(Provider<RedBeanApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider) {
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public WalletRepository get() {
    // Providers are evaluated in argument order, the api before the executor, and no instance is
    // cached.
    return newInstance(apiProvider.get(), executorProvider.get());
  }

  public static WalletRepositoryFactory create(Provider<RedBeanApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider) {
    return new WalletRepositoryFactory(apiProvider, executorProvider);
  }

  public static WalletRepository newInstance(RedBeanApi api, ApiCallExecutor executor) {
    return new WalletRepository(api, executor);
  }
}
