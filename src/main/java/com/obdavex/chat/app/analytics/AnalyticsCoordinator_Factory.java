/*
 * Builds AnalyticsCoordinator for Dagger from providers of app preferences, an analytics backend
 * and a coroutine scope. get resolves the three providers in argument order and hands the values
 * to newInstance, which calls the constructor. create is a static wrapper around the constructor.
 */
package com.obdavex.chat.app.analytics;

import analytics.AnalyticsBackend;

import com.obdavex.chat.core.datastore.AppPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

/**
 * The metadata records a Singleton scope and an ApplicationScope qualifier. The factory itself
 * caches nothing, so keeping a single instance is left to whatever wraps it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.obdavex.chat.core.connectivity.ApplicationScope")
@DaggerGenerated
public final class AnalyticsCoordinator_Factory implements Factory<AnalyticsCoordinator> {
  public final Provider<AppPreferences> preferences;

  public final Provider<AnalyticsBackend> reporter;

  public final Provider<CoroutineScope> applicationScope;

  public AnalyticsCoordinator_Factory(Provider<AppPreferences> preferences,
      Provider<AnalyticsBackend> reporter, Provider<CoroutineScope> applicationScope) {
    this.preferences = preferences;
    this.reporter = reporter;
    this.applicationScope = applicationScope;
  }

  @Override
  public AnalyticsCoordinator get() {
    return newInstance(preferences.get(), reporter.get(), applicationScope.get());
  }

  public static AnalyticsCoordinator_Factory create(Provider<AppPreferences> preferences,
      Provider<AnalyticsBackend> reporter, Provider<CoroutineScope> applicationScope) {
    return new AnalyticsCoordinator_Factory(preferences, reporter, applicationScope);
  }

  public static AnalyticsCoordinator newInstance(AppPreferences preferences,
      AnalyticsBackend reporter, CoroutineScope applicationScope) {
    return new AnalyticsCoordinator(preferences, reporter, applicationScope);
  }
}
