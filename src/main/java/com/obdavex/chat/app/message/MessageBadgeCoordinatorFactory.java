/*
 * Builds MessageBadgeCoordinator objects from a badge repository, the session repository, an
 * ImCoordinator, the PushMessageCoordinator and an application-wide coroutine scope. create()
 * stores the five providers. get() resolves each provider in turn and hands the results to
 * newInstance(), which is the only place the constructor is called. The factory keeps no instance
 * of its own, so the single shared coordinator depends on the component honouring the Singleton
 * scope recorded in the metadata.
 */
package com.obdavex.chat.app.message;

import com.obdavex.chat.app.push.PushMessageCoordinator;
import com.obdavex.chat.core.im.ImCoordinator;
import com.obdavex.chat.core.session.SessionRepository;
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

/**
 * Dagger metadata: Singleton scope for the result, and the ApplicationScope qualifier on one
 * dependency, so that dependency is looked up through the qualified binding.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.obdavex.chat.core.connectivity.ApplicationScope")
@DaggerGenerated
public final class MessageBadgeCoordinatorFactory implements Factory<MessageBadgeCoordinator> {
  public final Provider<MessageBadgeRepository> repositoryProvider;

  public final Provider<SessionRepository> sessionsProvider;

  public final Provider<ImCoordinator> imSdkProvider;

  public final Provider<PushMessageCoordinator> pushMessagesProvider;

  public final Provider<CoroutineScope> applicationScopeProvider;

  public MessageBadgeCoordinatorFactory(Provider<MessageBadgeRepository> repositoryProvider,
      Provider<SessionRepository> sessionsProvider, Provider<ImCoordinator> imSdkProvider,
      Provider<PushMessageCoordinator> pushMessagesProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionsProvider = sessionsProvider;
    this.imSdkProvider = imSdkProvider;
    this.pushMessagesProvider = pushMessagesProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public MessageBadgeCoordinator get() {
    // Each call asks all five providers again, in constructor order. A failure in one provider
    // stops the build before the coordinator exists.
    return newInstance(repositoryProvider.get(), sessionsProvider.get(), imSdkProvider.get(), pushMessagesProvider.get(), applicationScopeProvider.get());
  }

  public static MessageBadgeCoordinatorFactory create(
      Provider<MessageBadgeRepository> repositoryProvider,
      Provider<SessionRepository> sessionsProvider, Provider<ImCoordinator> imSdkProvider,
      Provider<PushMessageCoordinator> pushMessagesProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new MessageBadgeCoordinatorFactory(repositoryProvider, sessionsProvider, imSdkProvider, pushMessagesProvider, applicationScopeProvider);
  }

  public static MessageBadgeCoordinator newInstance(MessageBadgeRepository repository,
      SessionRepository sessions, ImCoordinator imSdk, PushMessageCoordinator pushMessages,
      CoroutineScope applicationScope) {
    // The parameter order here is the constructor's. All types are distinct, so the compiler
    // rejects a swap.
    return new MessageBadgeCoordinator(repository, sessions, imSdk, pushMessages, applicationScope);
  }
}
