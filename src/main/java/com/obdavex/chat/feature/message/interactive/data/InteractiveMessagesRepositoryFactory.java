/*
 * Builds InteractiveMessagesRepository objects for Dagger from three dependencies: the message
 * API, the API call executor and the badge repository. Each dependency has its own provider field.
 * get() asks all three providers for a value and passes them to newInstance, which calls the
 * repository constructor.
 */
package com.obdavex.chat.feature.message.interactive.data;

import com.obdavex.chat.core.network.ApiCallExecutor;
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import interactive.dto.InteractiveMessageApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class InteractiveMessagesRepositoryFactory implements Factory<InteractiveMessagesRepository> {
  public final Provider<InteractiveMessageApi> apiProvider;

  public final Provider<ApiCallExecutor> executorProvider;

  public final Provider<MessageBadgeRepository> badgeRepositoryProvider;

  public InteractiveMessagesRepositoryFactory(Provider<InteractiveMessageApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider, Provider<MessageBadgeRepository> badgeRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
    this.badgeRepositoryProvider = badgeRepositoryProvider;
  }

  @Override
  public InteractiveMessagesRepository get() {
    // Each call asks every provider again. Whether two repositories share a dependency therefore
    // depends on how that provider is scoped. The arguments must stay in the same order as the
    // parameters of newInstance.
    return newInstance(apiProvider.get(), executorProvider.get(), badgeRepositoryProvider.get());
  }

  /**
   * This is the static entry point. It only wraps the three providers and requests nothing from
   * them yet.
   */
  public static InteractiveMessagesRepositoryFactory create(
      Provider<InteractiveMessageApi> apiProvider, Provider<ApiCallExecutor> executorProvider,
      Provider<MessageBadgeRepository> badgeRepositoryProvider) {
    return new InteractiveMessagesRepositoryFactory(apiProvider, executorProvider, badgeRepositoryProvider);
  }

  /**
   * Call this directly when the dependencies are already available and no provider is needed.
   */
  public static InteractiveMessagesRepository newInstance(InteractiveMessageApi api,
      ApiCallExecutor executor, MessageBadgeRepository badgeRepository) {
    return new InteractiveMessagesRepository(api, executor, badgeRepository);
  }
}
