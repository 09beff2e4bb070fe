/*
 * Builds EditProfileBasicViewModel for Dagger from two providers, one for EditProfileRepository
 * and one for AppConfigRepository. get() asks each provider for a value at call time and passes
 * both, in that order, to newInstance, which runs the constructor. No instance is kept, so each
 * get() returns a new view model.
 */
package com.obdavex.chat.feature.profile.presentation.edit.basic;

import app.config.AppConfigRepository;

import com.obdavex.chat.feature.profile.data.EditProfileRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EditProfileBasicViewModelFactory implements Factory<EditProfileBasicViewModel> {
  public final Provider<EditProfileRepository> repositoryProvider;

  public final Provider<AppConfigRepository> appConfigRepositoryProvider;

  /**
   * The providers are stored, not resolved, so the repositories are obtained only when get() runs.
   */
  public EditProfileBasicViewModelFactory(Provider<EditProfileRepository> repositoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
  }

  @Override
  public EditProfileBasicViewModel get() {
    return newInstance(repositoryProvider.get(), appConfigRepositoryProvider.get());
  }

  public static EditProfileBasicViewModelFactory create(
      Provider<EditProfileRepository> repositoryProvider,
      Provider<AppConfigRepository> appConfigRepositoryProvider) {
    return new EditProfileBasicViewModelFactory(repositoryProvider, appConfigRepositoryProvider);
  }

  /**
   * The argument order must match the constructor: the repository first, then the app config.
   */
  public static EditProfileBasicViewModel newInstance(EditProfileRepository repository,
      AppConfigRepository appConfigRepository) {
    return new EditProfileBasicViewModel(repository, appConfigRepository);
  }
}
