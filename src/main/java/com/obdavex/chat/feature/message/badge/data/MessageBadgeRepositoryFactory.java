/*
 * Builds MessageBadgeRepository objects for Dagger. get() pulls a MessageBadgeApi and an
 * ApiCallExecutor from its two providers and hands them to newInstance, which calls the
 * constructor. The factory itself keeps no instance. The Singleton recorded in @ScopeMetadata is
 * applied by the component that wraps this factory.
 */
package com.obdavex.chat.feature.message.badge.data;

import badge.MessageBadgeApi;

import com.obdavex.chat.core.network.ApiCallExecutor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MessageBadgeRepositoryFactory implements Factory<MessageBadgeRepository> {
  public final Provider<MessageBadgeApi> apiProvider;

  public final Provider<ApiCallExecutor> executorProvider;

  public MessageBadgeRepositoryFactory(Provider<MessageBadgeApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider) {
    this.apiProvider = apiProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public MessageBadgeRepository get() {
    // Each call resolves both providers again, so every call to this method builds a fresh
    // repository unless the caller caches it.
    return newInstance(apiProvider.get(), executorProvider.get());
  }

  public static MessageBadgeRepositoryFactory create(Provider<MessageBadgeApi> apiProvider,
      Provider<ApiCallExecutor> executorProvider) {
    return new MessageBadgeRepositoryFactory(apiProvider, executorProvider);
  }

  public static MessageBadgeRepository newInstance(MessageBadgeApi api, ApiCallExecutor executor) {
    return new MessageBadgeRepository(api, executor);
  }
}
