/*
 * Builds EditProfileEducationViewModel for Dagger from a single EditProfileRepository provider.
 * get() resolves the provider and hands the repository to newInstance, which calls the
 * constructor. With no caching here, each get() returns a new view model.
 */
package com.obdavex.chat.feature.profile.presentation.edit.education;

import com.obdavex.chat.feature.profile.data.EditProfileRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EditProfileEducationViewModelFactory implements Factory<EditProfileEducationViewModel> {
  public final Provider<EditProfileRepository> repositoryProvider;

  public EditProfileEducationViewModelFactory(Provider<EditProfileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EditProfileEducationViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Wraps the provider without resolving it, so the repository is fetched only when get() runs.
   */
  public static EditProfileEducationViewModelFactory create(
      Provider<EditProfileRepository> repositoryProvider) {
    return new EditProfileEducationViewModelFactory(repositoryProvider);
  }

  public static EditProfileEducationViewModel newInstance(EditProfileRepository repository) {
    return new EditProfileEducationViewModel(repository);
  }
}
