/*
 * Builds BrabeVelRepository instances for Dagger from three providers: the MainApi client, the
 * ApiCallExecutor and the MessageBadgeRepository. get() resolves each provider and hands the three
 * values to newInstance, which calls the constructor. create only wraps the providers and resolves
 * nothing until get() runs.
 */
package com.obdavex.chat.feature.message.brabevel.data;

import com.obdavex.chat.core.network.ApiCallExecutor;
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository;
import brabevel.remote.dto.MainApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Creates a new BrabeVelRepository on every get(). Nothing is cached here, so whether instances are
 * shared depends on how this factory is wrapped.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BrabeVelRepositoryFactory implements Factory<BrabeVelRepository> {
  public final Provider<MainApi> apiProvider;

  public final Provider<ApiCallExecutor> executorProvider;

  public final Provider<MessageBadgeRepository> badgeRepositoryProvider;

  public BrabeVelRepositoryFactory(Provider<MainApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider,
      Provider<MessageBadgeRepository> badgeRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
    this.badgeRepositoryProvider = badgeRepositoryProvider;
  }

  @Override
  public BrabeVelRepository get() {
    // Java evaluates arguments left to right, so the providers are asked in the order api,
    // executor, badge repository. A provider that throws stops the build before any later provider
    // is touched.
    return newInstance(apiProvider.get(), executorProvider.get(), badgeRepositoryProvider.get());
  }

  public static BrabeVelRepositoryFactory create(Provider<MainApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider,
      Provider<MessageBadgeRepository> badgeRepositoryProvider) {
    return new BrabeVelRepositoryFactory(apiProvider, executorProvider, badgeRepositoryProvider);
  }

  /**
   * Lets a caller that already holds the three dependencies build a repository without going
   * through providers.
   */
  public static BrabeVelRepository newInstance(MainApi api, ApiCallExecutor executor,
      MessageBadgeRepository badgeRepository) {
    return new BrabeVelRepository(api, executor, badgeRepository);
  }
}
