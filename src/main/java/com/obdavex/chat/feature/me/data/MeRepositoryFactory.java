/*
 * Wires MeRepository for injection: on each get(), a MeApi and an ApiCallExecutor come from the
 * held providers and pass through newInstance into the repository constructor.
 */
package com.obdavex.chat.feature.me.data;

import app.me.remote.MeApi;

import com.obdavex.chat.core.network.ApiCallExecutor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MeRepositoryFactory implements Factory<MeRepository> {
  public final Provider<MeApi> apiProvider;

  public final Provider<ApiCallExecutor> executorProvider;

  public MeRepositoryFactory(Provider<MeApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider) {
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public MeRepository get() {
    // Returns a new MeRepository per call; provider values are fetched at call time rather than
    // cached in the factory.
    return newInstance(apiProvider.get(), executorProvider.get());
  }

  public static MeRepositoryFactory create(Provider<MeApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider) {
    return new MeRepositoryFactory(apiProvider, executorProvider);
  }

  /**
   * Lets code outside the graph build the repository directly from instances it already has.
   */
  public static MeRepository newInstance(MeApi api, ApiCallExecutor executor) {
    return new MeRepository(api, executor);
  }
}
