package com.obdavex.chat.feature.profile.presentation.edit;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class EditProfileViewModelRegistry {
  // Class name used as the lazy class key of the view model.
  public static String className = "com.obdavex.chat.feature.profile.presentation.edit.EditProfileViewModel";

  /**
   * Present only for its declared type; nothing here assigns it, so it stays null.
   */
  @KeepFieldType
  public static EditProfileViewModel viewModel;
}
