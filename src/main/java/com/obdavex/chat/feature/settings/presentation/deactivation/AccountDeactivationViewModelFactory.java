/*
 * Builds AccountDeactivationViewModel instances for the Dagger graph from a SettingsRepository
 * provider. create() wraps the provider, and newInstance() lets generated component code construct
 * the view model when a repository is already at hand.
 */
package com.obdavex.chat.feature.settings.presentation.deactivation;

import com.obdavex.chat.feature.settings.data.SettingsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AccountDeactivationViewModelFactory implements Factory<AccountDeactivationViewModel> {
  public final Provider<SettingsRepository> repositoryProvider;

  public AccountDeactivationViewModelFactory(Provider<SettingsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AccountDeactivationViewModel get() {
    // The repository is resolved on each call, not at construction, and no result is cached, so
    // every call returns a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static AccountDeactivationViewModelFactory create(
      Provider<SettingsRepository> repositoryProvider) {
    return new AccountDeactivationViewModelFactory(repositoryProvider);
  }

  public static AccountDeactivationViewModel newInstance(SettingsRepository repository) {
    return new AccountDeactivationViewModel(repository);
  }
}
