/*
 * Gives code shrinkers a kept field typed EditProfileEducationViewModel and that class's qualified
 * name as an identifier string, so a rename updates the string instead of leaving it stale.
 */
package com.obdavex.chat.feature.profile.presentation.edit.education;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class EditProfileEducationViewModelLookup {
  @KeepFieldType
  public static EditProfileEducationViewModel viewModel;

  public static String viewModelClassName =
      "com.obdavex.chat.feature.profile.presentation.edit.education.EditProfileEducationViewModel";
}
