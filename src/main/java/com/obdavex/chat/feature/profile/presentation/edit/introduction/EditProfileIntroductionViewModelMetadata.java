package com.obdavex.chat.feature.profile.presentation.edit.introduction;

import dagger.internal.e_2;
import dagger.internal.j_2;
import dagger.internal.m_2;

/**
 * CLASS_NAME is an unchecked string. Moving or renaming the view model leaves it stale until it is
 * edited.
 */
@e_2
@j_2
public final class EditProfileIntroductionViewModelMetadata {
  @m_2
  public static EditProfileIntroductionViewModel viewModel;

  // Fully qualified name of the view model class
  public static String CLASS_NAME = "com.obdavex.chat.feature.profile.presentation.edit.introduction.EditProfileIntroductionViewModel";
}
