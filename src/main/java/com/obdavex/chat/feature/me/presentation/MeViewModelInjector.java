package com.obdavex.chat.feature.me.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

// Holds the view model's class name for use as a map key.
@DaggerGenerated
@IdentifierNameString
public final class MeViewModelInjector {
  /**
   * This literal must equal MeViewModel's qualified name, so moving or renaming that class needs
   * this string changed too.
   */
  public static String viewModelClassName = "com.obdavex.chat.feature.me.presentation.MeViewModel";

  @KeepFieldType
  public static MeViewModel viewModel;
}
