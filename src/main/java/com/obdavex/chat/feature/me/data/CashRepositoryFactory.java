/*
 * Creates CashRepository objects from a CashApi and an ApiCallExecutor that come from Dagger
 * providers; create() wraps the providers, and get() resolves them and hands both to newInstance.
 */
package com.obdavex.chat.feature.me.data;

import app.me.remote.CashApi;

import com.obdavex.chat.core.network.ApiCallExecutor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CashRepositoryFactory implements Factory<CashRepository> {
  public final Provider<CashApi> apiProvider;

  public final Provider<ApiCallExecutor> executorProvider;

  /**
   * Stores the providers as given without checks; a null provider shows up only later, as a
   * NullPointerException in get().
   */
  public CashRepositoryFactory(Provider<CashApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider) {
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public CashRepository get() {
    return newInstance(apiProvider.get(), executorProvider.get());
  }

  public static CashRepositoryFactory create(Provider<CashApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider) {
    return new CashRepositoryFactory(apiProvider, executorProvider);
  }

  /**
   * Static entry point that skips the providers, for callers that already hold both dependencies.
   */
  public static CashRepository newInstance(CashApi api, ApiCallExecutor executor) {
    return new CashRepository(api, executor);
  }
}
