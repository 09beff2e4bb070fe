/*
 * Supplies FeaturedMemberRepository to the Dagger graph: the two provider fields hold the sources
 * for the api and the executor, and each get() call resolves both and builds a fresh repository
 * through newInstance.
 */
package com.obdavex.chat.feature.me.data;

import app.me.remote.FeaturedMemberApi;

import com.obdavex.chat.core.network.ApiCallExecutor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FeaturedMemberRepositoryFactory implements Factory<FeaturedMemberRepository> {
  public final Provider<FeaturedMemberApi> apiProvider;

  public final Provider<ApiCallExecutor> executorProvider;

  public FeaturedMemberRepositoryFactory(Provider<FeaturedMemberApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider) {
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public FeaturedMemberRepository get() {
    // No caching happens in this method; each call constructs a new FeaturedMemberRepository.
    return newInstance(apiProvider.get(), executorProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get() runs.
   */
  public static FeaturedMemberRepositoryFactory create(Provider<FeaturedMemberApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider) {
    return new FeaturedMemberRepositoryFactory(apiProvider, executorProvider);
  }

  /**
   * Passes the arguments straight to the repository constructor in the order api, then executor.
   */
  public static FeaturedMemberRepository newInstance(FeaturedMemberApi api,
      ApiCallExecutor executor) {
    return new FeaturedMemberRepository(api, executor);
  }
}
