/*
 * Records the family edit view model's class for lookup by name: a static field marked
 * @KeepFieldType carries the type, and CLASS_NAME holds the fully qualified name as text.
 */
package com.obdavex.chat.feature.profile.presentation.edit.family;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class EditProfileFamilyViewModelMetadata {
  @KeepFieldType
  public static EditProfileFamilyViewModel viewModel;

  // Fully qualified name of the view model class
  public static String CLASS_NAME = "com.obdavex.chat.feature.profile.presentation.edit.family.EditProfileFamilyViewModel";
}
