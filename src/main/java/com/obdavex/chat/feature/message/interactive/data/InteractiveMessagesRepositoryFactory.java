package com.obdavex.chat.feature.message.interactive.data;

import com.obdavex.chat.core.network.ApiCallExecutor;
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.s_2;
import dagger.internal.v_2;
import dagger.internal.w_2;

import interactive.dto.InteractiveMessageApi;

/**
 * Builds InteractiveMessagesRepository from three providers. None of them is read until get()
 * runs.
 */
@e_2
@v_2
@w_2
public final class InteractiveMessagesRepositoryFactory implements h_2<InteractiveMessagesRepository> {
  public final s_2<InteractiveMessageApi> apiProvider;

  public final s_2<ApiCallExecutor> executorProvider;

  public final s_2<MessageBadgeRepository> badgeRepositoryProvider;

  public InteractiveMessagesRepositoryFactory(s_2<InteractiveMessageApi> apiProvider,
      s_2<ApiCallExecutor> executorProvider, s_2<MessageBadgeRepository> badgeRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
    this.badgeRepositoryProvider = badgeRepositoryProvider;
  }

  @Override
  public InteractiveMessagesRepository get() {
    // Each call reads every provider again and constructs a new repository, so two calls never
    // share one repository object.
    return newInstance(apiProvider.get(), executorProvider.get(), badgeRepositoryProvider.get());
  }

  public static InteractiveMessagesRepositoryFactory create(
      s_2<InteractiveMessageApi> apiProvider, s_2<ApiCallExecutor> executorProvider,
      s_2<MessageBadgeRepository> badgeRepositoryProvider) {
    return new InteractiveMessagesRepositoryFactory(apiProvider, executorProvider, badgeRepositoryProvider);
  }

  /**
   * Builds the repository straight from ready instances, with no provider involved. The argument
   * order matches the repository constructor.
   */
  public static InteractiveMessagesRepository newInstance(InteractiveMessageApi api,
      ApiCallExecutor executor, MessageBadgeRepository badgeRepository) {
    return new InteractiveMessagesRepository(api, executor, badgeRepository);
  }
}
