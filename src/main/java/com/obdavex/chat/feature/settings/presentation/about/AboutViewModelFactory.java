/*
 * Builds AboutViewModel instances for the Dagger graph from a SettingsRepository provider.
 * create() wraps the provider, and newInstance() lets generated component code build the view
 * model when it already holds a repository.
 */
package com.obdavex.chat.feature.settings.presentation.about;

import com.obdavex.chat.feature.settings.data.SettingsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AboutViewModelFactory implements Factory<AboutViewModel> {
  public final Provider<SettingsRepository> repositoryProvider;

  public AboutViewModelFactory(Provider<SettingsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AboutViewModel get() {
    // Nothing is cached here, so each call constructs a new view model.
    return newInstance(repositoryProvider.get());
  }

  public static AboutViewModelFactory create(Provider<SettingsRepository> repositoryProvider) {
    return new AboutViewModelFactory(repositoryProvider);
  }

  public static AboutViewModel newInstance(SettingsRepository repository) {
    return new AboutViewModel(repository);
  }
}
