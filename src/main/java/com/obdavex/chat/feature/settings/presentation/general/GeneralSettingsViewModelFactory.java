/*
 * Builds GeneralSettingsViewModel instances for Dagger. The graph creates this factory through
 * create with a SettingsRepository provider, and each get call takes a repository from that
 * provider and passes it to newInstance, which runs the view model constructor.
 */
package com.obdavex.chat.feature.settings.presentation.general;

import com.obdavex.chat.feature.settings.data.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GeneralSettingsViewModelFactory implements Factory<GeneralSettingsViewModel> {
  public final Provider<SettingsRepository> repositoryProvider;

  public GeneralSettingsViewModelFactory(Provider<SettingsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GeneralSettingsViewModel get() {
    // Every call constructs a new view model, so nothing is cached in this factory.
    return newInstance(repositoryProvider.get());
  }

  public static GeneralSettingsViewModelFactory create(
      Provider<SettingsRepository> repositoryProvider) {
    return new GeneralSettingsViewModelFactory(repositoryProvider);
  }

  public static GeneralSettingsViewModel newInstance(SettingsRepository repository) {
    return new GeneralSettingsViewModel(repository);
  }
}
