/*
 * Identifies the want-to-talk edit view model for name-based lookup: the @KeepFieldType static
 * field carries its type, and CLASS_NAME stores its fully qualified name.
 */
package com.obdavex.chat.feature.profile.presentation.edit.wanttotalk;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class EditProfileWantToTalkViewModelMetadata {
  @KeepFieldType
  public static EditProfileWantToTalkViewModel viewModel;

  // Fully qualified name of the view model class
  public static String CLASS_NAME = "com.obdavex.chat.feature.profile.presentation.edit.wanttotalk.EditProfileWantToTalkViewModel";
}
