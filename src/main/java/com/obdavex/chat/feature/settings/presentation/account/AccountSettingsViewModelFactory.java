/*
 * Builds AccountSettingsViewModel instances for the Dagger graph from a SettingsRepository
 * provider. create() wraps the provider, and newInstance() lets generated component code construct
 * the view model when it already holds a repository.
 */
package com.obdavex.chat.feature.settings.presentation.account;

import com.obdavex.chat.feature.settings.data.SettingsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AccountSettingsViewModelFactory implements Factory<AccountSettingsViewModel> {
  public final Provider<SettingsRepository> repositoryProvider;

  public AccountSettingsViewModelFactory(Provider<SettingsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AccountSettingsViewModel get() {
    // The repository is resolved at call time rather than at construction, and nothing is cached,
    // so every call yields a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static AccountSettingsViewModelFactory create(
      Provider<SettingsRepository> repositoryProvider) {
    return new AccountSettingsViewModelFactory(repositoryProvider);
  }

  public static AccountSettingsViewModel newInstance(SettingsRepository repository) {
    return new AccountSettingsViewModel(repository);
  }
}
