/*
 * Builds SystemNoticeRepository instances for Dagger from a KnowledgeApi client, an
 * ApiCallExecutor and a MessageBadgeRepository. get() resolves all three providers on every call
 * and passes the values to newInstance, which calls the constructor, so this class itself never
 * reuses a repository. create stores the providers without resolving them.
 */
package com.obdavex.chat.feature.message.systemnotice.data;

import com.obdavex.chat.core.network.ApiCallExecutor;
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository;
import app.knowledge.KnowledgeApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SystemNoticeRepositoryFactory implements Factory<SystemNoticeRepository> {
  public final Provider<KnowledgeApi> apiProvider;

  public final Provider<ApiCallExecutor> executorProvider;

  public final Provider<MessageBadgeRepository> badgeRepositoryProvider;

  public SystemNoticeRepositoryFactory(Provider<KnowledgeApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider,
      Provider<MessageBadgeRepository> badgeRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
    this.badgeRepositoryProvider = badgeRepositoryProvider;
  }

  @Override
  public SystemNoticeRepository get() {
    // Arguments evaluate left to right, so the api provider is asked first and the badge
    // repository provider last.
    return newInstance(apiProvider.get(), executorProvider.get(), badgeRepositoryProvider.get());
  }

  public static SystemNoticeRepositoryFactory create(Provider<KnowledgeApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider,
      Provider<MessageBadgeRepository> badgeRepositoryProvider) {
    return new SystemNoticeRepositoryFactory(apiProvider, executorProvider, badgeRepositoryProvider);
  }

  /**
   * Code that already holds the dependencies can call this directly and bypass the providers.
   */
  public static SystemNoticeRepository newInstance(KnowledgeApi api, ApiCallExecutor executor,
      MessageBadgeRepository badgeRepository) {
    return new SystemNoticeRepository(api, executor, badgeRepository);
  }
}
