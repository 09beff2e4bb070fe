package com.obdavex.chat.feature.profile.presentation.edit.wanttotalk;

import com.obdavex.chat.feature.profile.data.EditProfileRepository;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.s_2;
import dagger.internal.v_2;
import dagger.internal.w_2;

/**
 * Builds EditProfileWantToTalkViewModel from the repository held by repositoryProvider.
 */
@e_2
@v_2
@w_2
public final class EditProfileWantToTalkViewModelFactory implements h_2<EditProfileWantToTalkViewModel> {
  public final s_2<EditProfileRepository> repositoryProvider;

  public EditProfileWantToTalkViewModelFactory(s_2<EditProfileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static EditProfileWantToTalkViewModelFactory create(
      s_2<EditProfileRepository> repositoryProvider) {
    return new EditProfileWantToTalkViewModelFactory(repositoryProvider);
  }

  /**
   * Allows building the view model directly when a repository is already available.
   */
  public static EditProfileWantToTalkViewModel newInstance(EditProfileRepository repository) {
    return new EditProfileWantToTalkViewModel(repository);
  }

  @Override
  public EditProfileWantToTalkViewModel get() {
    // Each call builds a fresh view model. The repository is fetched at that moment, not when the
    // factory is created.
    return newInstance(repositoryProvider.get());
  }
}
