package com.obdavex.chat.feature.profile.presentation.edit.wanttotalk;

import dagger.internal.e_2;
import dagger.internal.j_2;
import dagger.internal.m_2;

/**
 * CLASS_NAME is not compiler-checked. It has to be updated by hand if the view model is renamed or
 * moved.
 */
@e_2
@j_2
public final class EditProfileWantToTalkViewModelMetadata {
  @m_2
  public static EditProfileWantToTalkViewModel viewModel;

  // Fully qualified name of the view model class
  public static String CLASS_NAME = "com.obdavex.chat.feature.profile.presentation.edit.wanttotalk.EditProfileWantToTalkViewModel";
}
