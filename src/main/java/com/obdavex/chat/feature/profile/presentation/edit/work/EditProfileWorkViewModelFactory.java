/*
 * Dagger factory that builds a fresh EditProfileWorkViewModel from a provided
 * EditProfileRepository.
 */
package com.obdavex.chat.feature.profile.presentation.edit.work;

import com.obdavex.chat.feature.profile.data.EditProfileRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class EditProfileWorkViewModelFactory implements Factory<EditProfileWorkViewModel> {
  /**
   * Held unresolved, so the repository is fetched only when get runs.
   */
  public final Provider<EditProfileRepository> repositoryProvider;

  public EditProfileWorkViewModelFactory(Provider<EditProfileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EditProfileWorkViewModel get() {
    // Asks the provider for a repository on each call and returns a new view model each time, as
    // no scope is declared.
    return newInstance(repositoryProvider.get());
  }

  public static EditProfileWorkViewModelFactory create(
      Provider<EditProfileRepository> repositoryProvider) {
    return new EditProfileWorkViewModelFactory(repositoryProvider);
  }

  /**
   * Static path for callers that already hold a repository and can skip the provider.
   */
  public static EditProfileWorkViewModel newInstance(EditProfileRepository repository) {
    return new EditProfileWorkViewModel(repository);
  }
}
