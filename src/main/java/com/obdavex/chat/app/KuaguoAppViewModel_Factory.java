/*
 * Builds KuaguoAppViewModel for Dagger from six providers: sessions, app config repository,
 * preferences, call coordinator, CallToastViewModel and push message coordinator. The constructor
 * and create only store the providers. Each get call asks every provider for a value and passes
 * the values in order to newInstance, which calls the view model constructor. Whether a dependency
 * is fresh or shared per call is decided by each provider, not by this factory.
 */
package com.obdavex.chat.app;

import app.config.AppConfigRepository;

import com.obdavex.chat.app.message.CallCoordinator;
import com.obdavex.chat.app.push.PushMessageCoordinator;
import com.obdavex.chat.core.datastore.AppPreferences;
import com.obdavex.chat.core.session.SessionRepository;
import com.obdavex.chat.feature.message.call.presentation.CallToastViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class KuaguoAppViewModel_Factory implements Factory<KuaguoAppViewModel> {
  /**
   * Providers are held instead of values so that no dependency is resolved until get runs, once
   * for each view model built.
   */
  public final Provider<SessionRepository> sessions;

  public final Provider<AppConfigRepository> appConfigRepository;

  public final Provider<AppPreferences> appPreferences;

  public final Provider<CallCoordinator> callCoordinator;

  public final Provider<CallToastViewModel> callFeedbackManager;

  public final Provider<PushMessageCoordinator> pushMessageCoordinator;

  public KuaguoAppViewModel_Factory(Provider<SessionRepository> sessions,
      Provider<AppConfigRepository> appConfigRepository, Provider<AppPreferences> appPreferences,
      Provider<CallCoordinator> callCoordinator,
      Provider<CallToastViewModel> callFeedbackManager,
      Provider<PushMessageCoordinator> pushMessageCoordinator) {
    this.sessions = sessions;
    this.appConfigRepository = appConfigRepository;
    this.appPreferences = appPreferences;
    this.callCoordinator = callCoordinator;
    this.callFeedbackManager = callFeedbackManager;
    this.pushMessageCoordinator = pushMessageCoordinator;
  }

  @Override
  public KuaguoAppViewModel get() {
    // Java evaluates arguments left to right, so sessions is resolved first and
    // pushMessageCoordinator last; if one provider throws, the providers after it are not read and
    // no view model is built.
    return newInstance(sessions.get(), appConfigRepository.get(), appPreferences.get(), callCoordinator.get(), callFeedbackManager.get(), pushMessageCoordinator.get());
  }

  /**
   * Static entry point used in place of the constructor; it does no checks, so a null provider
   * only fails when get is called.
   */
  public static KuaguoAppViewModel_Factory create(Provider<SessionRepository> sessions,
      Provider<AppConfigRepository> appConfigRepository, Provider<AppPreferences> appPreferences,
      Provider<CallCoordinator> callCoordinator,
      Provider<CallToastViewModel> callFeedbackManager,
      Provider<PushMessageCoordinator> pushMessageCoordinator) {
    return new KuaguoAppViewModel_Factory(sessions, appConfigRepository, appPreferences, callCoordinator, callFeedbackManager, pushMessageCoordinator);
  }

  /**
   * Lets a caller that already holds all six dependencies build the view model directly, without
   * going through providers.
   */
  public static KuaguoAppViewModel newInstance(SessionRepository sessions,
      AppConfigRepository appConfigRepository, AppPreferences appPreferences,
      CallCoordinator callCoordinator, CallToastViewModel callFeedbackManager,
      PushMessageCoordinator pushMessageCoordinator) {
    return new KuaguoAppViewModel(sessions, appConfigRepository, appPreferences, callCoordinator, callFeedbackManager, pushMessageCoordinator);
  }
}
