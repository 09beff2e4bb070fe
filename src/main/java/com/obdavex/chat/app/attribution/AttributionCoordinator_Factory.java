/*
 * Builds AttributionCoordinator for Dagger from providers of app preferences, an attribution
 * reporter and a coroutine scope. The constructor and create only store the providers. get reads
 * all three, preferences first and the scope last, then passes them to newInstance, which calls
 * the coordinator's constructor.
 */
package com.obdavex.chat.app.attribution;

import com.obdavex.chat.core.attribution.AttributionReporter;
import com.obdavex.chat.core.datastore.AppPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.obdavex.chat.core.connectivity.ApplicationScope")
@DaggerGenerated
public final class AttributionCoordinator_Factory implements Factory<AttributionCoordinator> {
  public final Provider<AppPreferences> preferences;

  public final Provider<AttributionReporter> reporter;

  public final Provider<CoroutineScope> applicationScope;

  public AttributionCoordinator_Factory(Provider<AppPreferences> preferences,
      Provider<AttributionReporter> reporter, Provider<CoroutineScope> applicationScope) {
    this.preferences = preferences;
    this.reporter = reporter;
    this.applicationScope = applicationScope;
  }

  @Override
  public AttributionCoordinator get() {
    // Every call builds a new AttributionCoordinator from freshly read provider values. The
    // Singleton scope named in the metadata is kept by whatever wraps this factory, not here.
    return newInstance(preferences.get(), reporter.get(), applicationScope.get());
  }

  public static AttributionCoordinator_Factory create(Provider<AppPreferences> preferences,
      Provider<AttributionReporter> reporter, Provider<CoroutineScope> applicationScope) {
    return new AttributionCoordinator_Factory(preferences, reporter, applicationScope);
  }

  public static AttributionCoordinator newInstance(AppPreferences preferences,
      AttributionReporter reporter, CoroutineScope applicationScope) {
    return new AttributionCoordinator(preferences, reporter, applicationScope);
  }
}
