/*
 * Duplicates EditProfileWantToTalkViewModelMetadata: the same type-keeping static field for the
 * want-to-talk edit view model and the same fully qualified name in CLASS_NAME.
 */
package com.obdavex.chat.feature.profile.presentation.edit.wanttotalk;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class EditProfileWantToTalkViewModelMetadataCopy {
  @KeepFieldType
  public static EditProfileWantToTalkViewModel viewModel;

  // Fully qualified name of the view model class
  public static String CLASS_NAME = "com.obdavex.chat.feature.profile.presentation.edit.wanttotalk.EditProfileWantToTalkViewModel";
}
