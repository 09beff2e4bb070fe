/*
 * Builds edit profile view models for Dagger. The factory holds providers for the edit profile
 * repository and the app config repository. Each get call pulls a value from both providers and
 * passes them to newInstance, which calls the view model constructor. The static create and
 * newInstance methods let generated component code build the factory or the view model directly.
 */
package com.obdavex.chat.feature.profile.presentation.edit;

import app.config.AppConfigRepository;

import com.obdavex.chat.feature.profile.data.EditProfileRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class EditProfileViewModelFactory implements Factory<EditProfileViewModel> {
  public final Provider<EditProfileRepository> repositoryProvider;

  public final Provider<AppConfigRepository> appConfigRepositoryProvider;

  public EditProfileViewModelFactory(Provider<EditProfileRepository> repositoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
  }

  @Override
  public EditProfileViewModel get() {
    // Both providers are queried on every call, and nothing is cached here, so repeated calls
    // build separate view models.
    return newInstance(repositoryProvider.get(), appConfigRepositoryProvider.get());
  }

  public static EditProfileViewModelFactory create(Provider<EditProfileRepository> repositoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    return new EditProfileViewModelFactory(repositoryProvider, appConfigRepositoryProvider);
  }

  public static EditProfileViewModel newInstance(EditProfileRepository repository,
      AppConfigRepository appConfigRepository) {
    return new EditProfileViewModel(repository, appConfigRepository);
  }
}
