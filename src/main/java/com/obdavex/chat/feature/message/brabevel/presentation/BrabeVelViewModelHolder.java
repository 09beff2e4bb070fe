package com.obdavex.chat.feature.message.brabevel.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

// Keeps the view model class and its name for the lazy map key.
@DaggerGenerated
@IdentifierNameString
public final class BrabeVelViewModelHolder {
  /**
   * Must equal the fully qualified name of BrabeVelViewModel. Moving or renaming that class means
   * changing this string.
   */
  public static String viewModelClassName = "com.obdavex.chat.feature.message.brabevel.presentation.BrabeVelViewModel";

  @KeepFieldType
  public static BrabeVelViewModel viewModel;
}
