package com.obdavex.chat.feature.settings.presentation.about;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

// Keeps the view model type and its class name for the lazy class key.
@IdentifierNameString
@DaggerGenerated
public final class AboutViewModelHolder {
  @KeepFieldType
  public static AboutViewModel viewModel;

  /**
   * Must stay the fully qualified name of AboutViewModel; renaming or moving that class means
   * updating it.
   */
  public static String viewModelClassName = "com.obdavex.chat.feature.settings.presentation.about.AboutViewModel";
}
