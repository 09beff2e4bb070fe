package com.obdavex.chat.feature.profile.presentation.edit.family;

import dagger.internal.e_2;
import dagger.internal.j_2;
import dagger.internal.m_2;

/**
 * Holds the same values as EditProfileFamilyViewModelMetadata. Keep both CLASS_NAME strings
 * identical.
 */
@e_2
@j_2
public final class EditProfileFamilyViewModelMetadataCopy {
  @m_2
  public static EditProfileFamilyViewModel viewModel;

  // Fully qualified name of the view model class
  public static String CLASS_NAME = "com.obdavex.chat.feature.profile.presentation.edit.family.EditProfileFamilyViewModel";
}
