package com.obdavex.chat.feature.profile.presentation.edit.family;

import com.obdavex.chat.feature.profile.data.EditProfileRepository;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.s_2;
import dagger.internal.v_2;
import dagger.internal.w_2;

/**
 * Builds EditProfileFamilyViewModel from the repository held by repositoryProvider.
 */
@e_2
@v_2
@w_2
public final class EditProfileFamilyViewModelFactory implements h_2<EditProfileFamilyViewModel> {
  public final s_2<EditProfileRepository> repositoryProvider;

  public EditProfileFamilyViewModelFactory(s_2<EditProfileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static EditProfileFamilyViewModelFactory create(
      s_2<EditProfileRepository> repositoryProvider) {
    return new EditProfileFamilyViewModelFactory(repositoryProvider);
  }

  /**
   * Lets callers that already hold a repository skip the factory.
   */
  public static EditProfileFamilyViewModel newInstance(EditProfileRepository repository) {
    return new EditProfileFamilyViewModel(repository);
  }

  @Override
  public EditProfileFamilyViewModel get() {
    // Each call constructs a new view model. The repository is fetched when get runs, not when the
    // factory is built.
    return newInstance(repositoryProvider.get());
  }
}
