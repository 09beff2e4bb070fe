/*
 * Builds PointsRepository objects by resolving a PointsApi provider and an ApiCallExecutor
 * provider inside get() and passing both to newInstance; the factory keeps no other state.
 */
package com.obdavex.chat.feature.me.data;

import app.me.remote.PointsApi;

import com.obdavex.chat.core.network.ApiCallExecutor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PointsRepositoryFactory implements Factory<PointsRepository> {
  public final Provider<PointsApi> apiProvider;

  public final Provider<ApiCallExecutor> executorProvider;

  /**
   * The fields are final and set once here, so the providers a factory uses never change after
   * construction.
   */
  public PointsRepositoryFactory(Provider<PointsApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider) {
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public PointsRepository get() {
    return newInstance(apiProvider.get(), executorProvider.get());
  }

  /**
   * Equivalent to the public constructor called with the same arguments.
   */
  public static PointsRepositoryFactory create(Provider<PointsApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider) {
    return new PointsRepositoryFactory(apiProvider, executorProvider);
  }

  public static PointsRepository newInstance(PointsApi api, ApiCallExecutor executor) {
    return new PointsRepository(api, executor);
  }
}
