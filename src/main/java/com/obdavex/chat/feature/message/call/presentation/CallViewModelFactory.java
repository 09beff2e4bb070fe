/*
 * Builds CallViewModel instances for dependency injection by pulling one value from each of eleven
 * providers and passing them to the view model constructor. The injector calls create once to wire
 * the providers, then calls get whenever it needs a view model. The static newInstance is the
 * single place that calls the constructor, so get and any direct caller share the same argument
 * order. The empty scope metadata marks the binding as unscoped, and the qualifier metadata
 * records the one qualified dependency, an application-level CoroutineScope.
 */
package com.obdavex.chat.feature.message.call.presentation;

import app.config.AppConfigRepository;
import kotlinx.serialization.json.Json;

import com.obdavex.chat.core.im.ImConnectionKeepAlive;
import com.obdavex.chat.core.im.ImMessageManager;
import com.obdavex.chat.core.media.AlphaVideoAssetCache;
import com.obdavex.chat.core.session.SessionRepository;
import com.obdavex.chat.feature.message.call.data.CallRepository;
import com.obdavex.chat.feature.message.call.infrastructure.rtc.CallSessionManager;
import com.obdavex.chat.feature.message.chat.data.ChatRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata("com.obdavex.chat.core.connectivity.ApplicationScope")
@DaggerGenerated
public final class CallViewModelFactory implements Factory<CallViewModel> {
  /**
   * Each provider field is final and set once in the constructor, and get reads from every one of
   * them on each call.
   */
  public final Provider<CallRepository> repositoryProvider;

  public final Provider<ChatRepository> chatRepositoryProvider;

  public final Provider<AlphaVideoAssetCache> alphaVideoAssetCacheProvider;

  public final Provider<CallSessionManager> sessionsProvider;

  public final Provider<SessionRepository> accountSessionsProvider;

  public final Provider<ImConnectionKeepAlive> keepAliveProvider;

  public final Provider<ImMessageManager> messagesProvider;

  public final Provider<AppConfigRepository> configProvider;

  public final Provider<Json> jsonProvider;

  /**
   * Typed as CallToastViewModel despite its name; newInstance passes its value as the
   * feedbackManager argument.
   */
  public final Provider<CallToastViewModel> feedbackManagerProvider;

  /**
   * Supplies a CoroutineScope for the application scope rather than one tied to the view model,
   * matching the qualifier named in the annotation.
   */
  public final Provider<CoroutineScope> applicationScopeProvider;

  public CallViewModelFactory(Provider<CallRepository> repositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<AlphaVideoAssetCache> alphaVideoAssetCacheProvider,
      Provider<CallSessionManager> sessionsProvider,
      Provider<SessionRepository> accountSessionsProvider,
      Provider<ImConnectionKeepAlive> keepAliveProvider, Provider<ImMessageManager> messagesProvider,
      Provider<AppConfigRepository> configProvider, Provider<Json> jsonProvider,
      Provider<CallToastViewModel> feedbackManagerProvider, Provider<CoroutineScope> applicationScopeProvider) {
    this.repositoryProvider = repositoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.alphaVideoAssetCacheProvider = alphaVideoAssetCacheProvider;
    this.sessionsProvider = sessionsProvider;
    this.accountSessionsProvider = accountSessionsProvider;
    this.keepAliveProvider = keepAliveProvider;
    this.messagesProvider = messagesProvider;
    this.configProvider = configProvider;
    this.jsonProvider = jsonProvider;
    this.feedbackManagerProvider = feedbackManagerProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  /**
   * Asks each provider in turn, left to right as Java evaluates arguments, then constructs a new
   * CallViewModel, so two calls yield two distinct view models even if the providers return shared
   * dependencies.
   */
  @Override
  public CallViewModel get() {
    return newInstance(repositoryProvider.get(), chatRepositoryProvider.get(), alphaVideoAssetCacheProvider.get(), sessionsProvider.get(), accountSessionsProvider.get(), keepAliveProvider.get(), messagesProvider.get(), configProvider.get(), jsonProvider.get(), feedbackManagerProvider.get(), applicationScopeProvider.get());
  }

  /**
   * Only wraps the providers; no provider is asked for a value until get runs.
   */
  public static CallViewModelFactory create(Provider<CallRepository> repositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<AlphaVideoAssetCache> alphaVideoAssetCacheProvider,
      Provider<CallSessionManager> sessionsProvider,
      Provider<SessionRepository> accountSessionsProvider,
      Provider<ImConnectionKeepAlive> keepAliveProvider, Provider<ImMessageManager> messagesProvider,
      Provider<AppConfigRepository> configProvider, Provider<Json> jsonProvider,
      Provider<CallToastViewModel> feedbackManagerProvider, Provider<CoroutineScope> applicationScopeProvider) {
    return new CallViewModelFactory(repositoryProvider, chatRepositoryProvider, alphaVideoAssetCacheProvider, sessionsProvider, accountSessionsProvider, keepAliveProvider, messagesProvider, configProvider, jsonProvider, feedbackManagerProvider, applicationScopeProvider);
  }

  /**
   * Parameter order must match the CallViewModel constructor, since get forwards its provider
   * values positionally through this method.
   */
  public static CallViewModel newInstance(CallRepository repository, ChatRepository chatRepository,
      AlphaVideoAssetCache alphaVideoAssetCache, CallSessionManager sessions,
      SessionRepository accountSessions, ImConnectionKeepAlive keepAlive,
      ImMessageManager messages, AppConfigRepository config, Json json,
      CallToastViewModel feedbackManager, CoroutineScope applicationScope) {
    return new CallViewModel(repository, chatRepository, alphaVideoAssetCache, sessions, accountSessions, keepAlive, messages, config, json, feedbackManager, applicationScope);
  }
}
