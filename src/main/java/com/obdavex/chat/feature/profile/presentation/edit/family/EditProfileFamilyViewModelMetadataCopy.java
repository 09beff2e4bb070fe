/*
 * Holds the same two entries as EditProfileFamilyViewModelMetadata, with identical values: a
 * type-keeping static field of the family edit view model and its fully qualified class name.
 */
package com.obdavex.chat.feature.profile.presentation.edit.family;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class EditProfileFamilyViewModelMetadataCopy {
  @KeepFieldType
  public static EditProfileFamilyViewModel viewModel;

  // Fully qualified name of the view model class
  public static String CLASS_NAME = "com.obdavex.chat.feature.profile.presentation.edit.family.EditProfileFamilyViewModel";
}
