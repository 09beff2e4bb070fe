package com.obdavex.chat.feature.profile.presentation.edit.introduction;

import com.obdavex.chat.feature.profile.data.EditProfileRepository;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.s_2;
import dagger.internal.v_2;
import dagger.internal.w_2;

/**
 * Builds EditProfileIntroductionViewModel from the repository held by repositoryProvider.
 */
@e_2
@v_2
@w_2
public final class EditProfileIntroductionViewModelFactory implements h_2<EditProfileIntroductionViewModel> {
  public final s_2<EditProfileRepository> repositoryProvider;

  public EditProfileIntroductionViewModelFactory(s_2<EditProfileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static EditProfileIntroductionViewModelFactory create(
      s_2<EditProfileRepository> repositoryProvider) {
    return new EditProfileIntroductionViewModelFactory(repositoryProvider);
  }

  /**
   * Static path for callers that already have a repository, bypassing the factory instance.
   */
  public static EditProfileIntroductionViewModel newInstance(EditProfileRepository repository) {
    return new EditProfileIntroductionViewModel(repository);
  }

  @Override
  public EditProfileIntroductionViewModel get() {
    // A new view model is constructed on every call. The repository is fetched at call time, not
    // at factory construction.
    return newInstance(repositoryProvider.get());
  }
}
