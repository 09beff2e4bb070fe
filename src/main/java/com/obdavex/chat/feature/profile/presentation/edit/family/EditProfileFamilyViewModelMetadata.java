package com.obdavex.chat.feature.profile.presentation.edit.family;

import dagger.internal.e_2;
import dagger.internal.j_2;
import dagger.internal.m_2;

/**
 * CLASS_NAME is a plain string and is not checked by the compiler. Update it by hand when the view
 * model moves.
 */
@e_2
@j_2
public final class EditProfileFamilyViewModelMetadata {
  @m_2
  public static EditProfileFamilyViewModel viewModel;

  // Fully qualified name of the view model class
  public static String CLASS_NAME = "com.obdavex.chat.feature.profile.presentation.edit.family.EditProfileFamilyViewModel";
}
