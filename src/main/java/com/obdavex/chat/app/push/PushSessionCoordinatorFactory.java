/*
 * Builds PushSessionCoordinator objects from app preferences, a PushClient, the push registration
 * service, the session repository, connectivity monitoring and an application coroutine scope.
 * create() stores the six providers. Each get() resolves them in constructor order and passes the
 * values to newInstance(), the sole constructor call. Because the factory caches nothing, the
 * coordinator is shared only if the component applies the Singleton scope recorded on the class.
 */
package com.obdavex.chat.app.push;

import com.obdavex.chat.app.push.data.PushRegistrationService;
import com.obdavex.chat.core.datastore.AppPreferences;
import com.obdavex.chat.core.session.SessionRepository;

import app.connectivity.ConnectivityMonitor;

import push.PushClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

/**
 * Metadata for Dagger: Singleton scope for the coordinator, and the ApplicationScope qualifier on
 * one dependency, which makes the component use the qualified binding for it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.obdavex.chat.core.connectivity.ApplicationScope")
@DaggerGenerated
public final class PushSessionCoordinatorFactory implements Factory<PushSessionCoordinator> {
  /**
   * Fields hold providers, not values, so each dependency is created or looked up only when get()
   * runs.
   */
  public final Provider<AppPreferences> preferencesProvider;

  public final Provider<PushClient> pushClientProvider;

  public final Provider<PushRegistrationService> registrationUpdaterProvider;

  public final Provider<SessionRepository> sessionsProvider;

  public final Provider<ConnectivityMonitor> connectivityProvider;

  public final Provider<CoroutineScope> applicationScopeProvider;

  public PushSessionCoordinatorFactory(Provider<AppPreferences> preferencesProvider,
      Provider<PushClient> pushClientProvider,
      Provider<PushRegistrationService> registrationUpdaterProvider,
      Provider<SessionRepository> sessionsProvider,
      Provider<ConnectivityMonitor> connectivityProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.preferencesProvider = preferencesProvider;
    this.pushClientProvider = pushClientProvider;
    this.registrationUpdaterProvider = registrationUpdaterProvider;
    this.sessionsProvider = sessionsProvider;
    this.connectivityProvider = connectivityProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public PushSessionCoordinator get() {
    // All six providers are asked again on every call. An exception from any of them aborts the
    // build before the coordinator is constructed.
    return newInstance(preferencesProvider.get(), pushClientProvider.get(), registrationUpdaterProvider.get(), sessionsProvider.get(), connectivityProvider.get(), applicationScopeProvider.get());
  }

  public static PushSessionCoordinatorFactory create(
      Provider<AppPreferences> preferencesProvider,
      Provider<PushClient> pushClientProvider,
      Provider<PushRegistrationService> registrationUpdaterProvider,
      Provider<SessionRepository> sessionsProvider,
      Provider<ConnectivityMonitor> connectivityProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new PushSessionCoordinatorFactory(preferencesProvider, pushClientProvider, registrationUpdaterProvider, sessionsProvider, connectivityProvider, applicationScopeProvider);
  }

  public static PushSessionCoordinator newInstance(AppPreferences preferences,
      PushClient pushClient, PushRegistrationService registrationUpdater,
      SessionRepository sessions, ConnectivityMonitor connectivity, CoroutineScope applicationScope) {
    // The parameter order mirrors the PushSessionCoordinator constructor. Each type differs, so a
    // swap is a compile error.
    return new PushSessionCoordinator(preferences, pushClient, registrationUpdater, sessions, connectivity, applicationScope);
  }
}
