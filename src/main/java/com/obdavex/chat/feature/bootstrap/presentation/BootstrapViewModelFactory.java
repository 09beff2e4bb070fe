/*
 * Builds BootstrapViewModel for the dependency graph from a startup-resolution use case, a
 * connectivity monitor, app preferences and agreement links. The graph builds this factory through
 * create and calls get for each view model. get passes the first two dependencies as Lazy wrappers
 * and the last two as values fetched right away. newInstance forwards all four to the constructor
 * unchanged.
 */
package com.obdavex.chat.feature.bootstrap.presentation;

import app.config.AgreementLinks;
import app.connectivity.ConnectivityMonitor;

import com.obdavex.chat.core.datastore.AppPreferences;
import com.obdavex.chat.feature.bootstrap.usecase.ResolveStartupUseCase;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BootstrapViewModelFactory implements Factory<BootstrapViewModel> {
  public final Provider<ResolveStartupUseCase> resolveStartupProvider;

  public final Provider<ConnectivityMonitor> connectivityProvider;

  public final Provider<AppPreferences> appPreferencesProvider;

  public final Provider<AgreementLinks> privacyAgreementUrlsProvider;

  public BootstrapViewModelFactory(Provider<ResolveStartupUseCase> resolveStartupProvider,
      Provider<ConnectivityMonitor> connectivityProvider, Provider<AppPreferences> appPreferencesProvider,
      Provider<AgreementLinks> privacyAgreementUrlsProvider) {
    this.resolveStartupProvider = resolveStartupProvider;
    this.connectivityProvider = connectivityProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.privacyAgreementUrlsProvider = privacyAgreementUrlsProvider;
  }

  @Override
  public BootstrapViewModel get() {
    // DoubleCheck.lazy defers building the use case and the monitor until get is first called on
    // the Lazy, and later calls return that same object. Preferences and links are fetched from
    // their providers immediately. Each call here makes fresh Lazy wrappers, so nothing is shared
    // between view models through this factory.
    return newInstance(DoubleCheck.lazy(resolveStartupProvider), DoubleCheck.lazy(connectivityProvider), appPreferencesProvider.get(), privacyAgreementUrlsProvider.get());
  }

  public static BootstrapViewModelFactory create(Provider<ResolveStartupUseCase> resolveStartupProvider,
      Provider<ConnectivityMonitor> connectivityProvider, Provider<AppPreferences> appPreferencesProvider,
      Provider<AgreementLinks> privacyAgreementUrlsProvider) {
    return new BootstrapViewModelFactory(resolveStartupProvider, connectivityProvider, appPreferencesProvider, privacyAgreementUrlsProvider);
  }

  public static BootstrapViewModel newInstance(Lazy<ResolveStartupUseCase> resolveStartup,
      Lazy<ConnectivityMonitor> connectivity, AppPreferences appPreferences,
      AgreementLinks privacyAgreementUrls) {
    return new BootstrapViewModel(resolveStartup, connectivity, appPreferences, privacyAgreementUrls);
  }
}
