/*
 * Mirrors EditProfileIntroductionViewModelMetadata exactly: a type-keeping static field of the
 * introduction edit view model plus the same fully qualified class name in CLASS_NAME.
 */
package com.obdavex.chat.feature.profile.presentation.edit.introduction;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class EditProfileIntroductionViewModelMetadataCopy {
  @KeepFieldType
  public static EditProfileIntroductionViewModel viewModel;

  // Fully qualified name of the view model class
  public static String CLASS_NAME = "com.obdavex.chat.feature.profile.presentation.edit.introduction.EditProfileIntroductionViewModel";
}
