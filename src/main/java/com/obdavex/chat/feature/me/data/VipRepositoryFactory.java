/*
 * Constructs VipRepository from a VipPriceApi and an ApiCallExecutor; get() resolves both stored
 * providers at call time and passes them to newInstance, the single construction path here.
 */
package com.obdavex.chat.feature.me.data;

import app.me.remote.VipPriceApi;

import com.obdavex.chat.core.network.ApiCallExecutor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VipRepositoryFactory implements Factory<VipRepository> {
  /**
   * Declared public and final, so callers can read the provider but not replace it.
   */
  public final Provider<VipPriceApi> apiProvider;

  public final Provider<ApiCallExecutor> executorProvider;

  public VipRepositoryFactory(Provider<VipPriceApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider) {
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public VipRepository get() {
    // Returns a new VipRepository each time it is called.
    return newInstance(apiProvider.get(), executorProvider.get());
  }

  public static VipRepositoryFactory create(Provider<VipPriceApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider) {
    return new VipRepositoryFactory(apiProvider, executorProvider);
  }

  /**
   * Takes dependencies that are already resolved, for use without providers.
   */
  public static VipRepository newInstance(VipPriceApi api, ApiCallExecutor executor) {
    return new VipRepository(api, executor);
  }
}
