/*
 * Names the introduction edit view model for lookup: a static field tagged @KeepFieldType carries
 * its type, and CLASS_NAME stores its fully qualified name as a string.
 */
package com.obdavex.chat.feature.profile.presentation.edit.introduction;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class EditProfileIntroductionViewModelMetadata {
  @KeepFieldType
  public static EditProfileIntroductionViewModel viewModel;

  // Fully qualified name of the view model class
  public static String CLASS_NAME = "com.obdavex.chat.feature.profile.presentation.edit.introduction.EditProfileIntroductionViewModel";
}
