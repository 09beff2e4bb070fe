package com.obdavex.chat.feature.profile.presentation.edit.assets;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class EditProfileAssetsKeys {
  // Class name used as the lazy class key of the view model.
  public static String className = "com.obdavex.chat.feature.profile.presentation.edit.assets.EditProfileAssetsViewModel";

  /**
   * Present only for its declared type; nothing here assigns it, so it stays null.
   */
  @KeepFieldType
  public static EditProfileAssetsViewModel viewModel;
}
