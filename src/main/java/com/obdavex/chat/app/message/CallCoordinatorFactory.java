/*
 * Builds CallCoordinator objects for dependency injection by taking nine dependencies from their
 * providers and passing them to the CallCoordinator constructor. The component creates the factory
 * through create(), which stores the providers in fields, and then calls get() whenever it needs a
 * coordinator. get() and any direct caller both go through newInstance(), which holds the one
 * constructor call. The factory caches nothing itself, so any sharing of the coordinator comes
 * from the Singleton scope that the component applies on top of it.
 */
package com.obdavex.chat.app.message;

import com.obdavex.chat.core.im.ImConnectionKeepAlive;
import com.obdavex.chat.core.im.ImMessageManager;
import com.obdavex.chat.core.session.SessionRepository;
import com.obdavex.chat.feature.message.call.data.CallRepository;
import com.obdavex.chat.feature.message.call.infrastructure.rtc.CallSessionManager;
import com.obdavex.chat.feature.message.call.presentation.CallToastViewModel;

import app.lifecycle.ActiveFlowHolder;

import kotlinx.serialization.json.Json;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

/**
 * Metadata read by Dagger. The coordinator is scoped as a Singleton. One injected dependency
 * carries the ApplicationScope qualifier, so the component resolves that dependency through the
 * qualified binding and not through an unqualified one.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.obdavex.chat.core.connectivity.ApplicationScope")
@DaggerGenerated
public final class CallCoordinatorFactory implements Factory<CallCoordinator> {
  /**
   * Provider fields are resolved lazily. Nothing is fetched until get() runs, and every get() asks
   * each provider again.
   */
  public final Provider<ImMessageManager> messagesProvider;

  public final Provider<CallRepository> repositoryProvider;

  public final Provider<CallSessionManager> sessionsProvider;

  public final Provider<SessionRepository> applicationSessionsProvider;

  public final Provider<ActiveFlowHolder> foregroundProvider;

  public final Provider<ImConnectionKeepAlive> keepAliveProvider;

  public final Provider<CallToastViewModel> feedbackProvider;

  public final Provider<Json> jsonProvider;

  public final Provider<CoroutineScope> applicationScopeProvider;

  public CallCoordinatorFactory(Provider<ImMessageManager> messagesProvider,
      Provider<CallRepository> repositoryProvider,
      Provider<CallSessionManager> sessionsProvider,
      Provider<SessionRepository> applicationSessionsProvider,
      Provider<ActiveFlowHolder> foregroundProvider,
      Provider<ImConnectionKeepAlive> keepAliveProvider,
      Provider<CallToastViewModel> feedbackProvider, Provider<Json> jsonProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.messagesProvider = messagesProvider;
    this.repositoryProvider = repositoryProvider;
    this.sessionsProvider = sessionsProvider;
    this.applicationSessionsProvider = applicationSessionsProvider;
    this.foregroundProvider = foregroundProvider;
    this.keepAliveProvider = keepAliveProvider;
    this.feedbackProvider = feedbackProvider;
    this.jsonProvider = jsonProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public CallCoordinator get() {
    // Providers are asked in constructor-parameter order. If one of them throws, the later ones
    // are never asked and no coordinator is built. Without the component's scope wrapper, each
    // call returns a fresh coordinator.
    return newInstance(messagesProvider.get(), repositoryProvider.get(), sessionsProvider.get(), applicationSessionsProvider.get(), foregroundProvider.get(), keepAliveProvider.get(), feedbackProvider.get(), jsonProvider.get(), applicationScopeProvider.get());
  }

  public static CallCoordinatorFactory create(Provider<ImMessageManager> messagesProvider,
      Provider<CallRepository> repositoryProvider,
      Provider<CallSessionManager> sessionsProvider,
      Provider<SessionRepository> applicationSessionsProvider,
      Provider<ActiveFlowHolder> foregroundProvider,
      Provider<ImConnectionKeepAlive> keepAliveProvider,
      Provider<CallToastViewModel> feedbackProvider, Provider<Json> jsonProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new CallCoordinatorFactory(messagesProvider, repositoryProvider, sessionsProvider, applicationSessionsProvider, foregroundProvider, keepAliveProvider, feedbackProvider, jsonProvider, applicationScopeProvider);
  }

  /**
   * Argument order must match the CallCoordinator constructor. All nine parameter types differ, so
   * a reordering shows up as a compile error rather than as a wrong wiring.
   */
  public static CallCoordinator newInstance(ImMessageManager messages, CallRepository repository,
      CallSessionManager sessions, SessionRepository applicationSessions,
      ActiveFlowHolder foreground, ImConnectionKeepAlive keepAlive,
      CallToastViewModel feedback, Json json, CoroutineScope applicationScope) {
    return new CallCoordinator(messages, repository, sessions, applicationSessions, foreground, keepAlive, feedback, json, applicationScope);
  }
}
