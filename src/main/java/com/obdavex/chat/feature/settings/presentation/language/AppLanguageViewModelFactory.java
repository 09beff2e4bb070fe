/*
 * Builds AppLanguageViewModel instances for Dagger. The create method stores providers for the
 * SettingsRepository and the LocaleManager. Each get call takes one value from each provider and
 * hands both to newInstance, which calls the view model constructor.
 */
package com.obdavex.chat.feature.settings.presentation.language;

import com.obdavex.chat.feature.settings.data.SettingsRepository;

import app.locale.LocaleManager;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppLanguageViewModelFactory implements Factory<AppLanguageViewModel> {
  public final Provider<SettingsRepository> repositoryProvider;

  public final Provider<LocaleManager> localeManagerProvider;

  public AppLanguageViewModelFactory(Provider<SettingsRepository> repositoryProvider,
      Provider<LocaleManager> localeManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.localeManagerProvider = localeManagerProvider;
  }

  @Override
  public AppLanguageViewModel get() {
    // Both providers are queried on every call, and a new view model is constructed each time, so
    // this factory caches nothing.
    return newInstance(repositoryProvider.get(), localeManagerProvider.get());
  }

  public static AppLanguageViewModelFactory create(Provider<SettingsRepository> repositoryProvider,
      Provider<LocaleManager> localeManagerProvider) {
    return new AppLanguageViewModelFactory(repositoryProvider, localeManagerProvider);
  }

  /**
   * This is static, so a view model can be built directly from dependencies that are already
   * resolved, without a factory instance.
   */
  public static AppLanguageViewModel newInstance(SettingsRepository repository,
      LocaleManager localeManager) {
    return new AppLanguageViewModel(repository, localeManager);
  }
}
