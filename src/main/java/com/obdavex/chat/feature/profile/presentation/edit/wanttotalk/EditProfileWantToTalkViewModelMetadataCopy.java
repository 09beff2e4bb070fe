package com.obdavex.chat.feature.profile.presentation.edit.wanttotalk;

import dagger.internal.e_2;
import dagger.internal.j_2;
import dagger.internal.m_2;

/**
 * Mirrors EditProfileWantToTalkViewModelMetadata. Keep both CLASS_NAME strings identical when the
 * view model moves.
 */
@e_2
@j_2
public final class EditProfileWantToTalkViewModelMetadataCopy {
  @m_2
  public static EditProfileWantToTalkViewModel viewModel;

  // Fully qualified name of the view model class
  public static String CLASS_NAME = "com.obdavex.chat.feature.profile.presentation.edit.wanttotalk.EditProfileWantToTalkViewModel";
}
