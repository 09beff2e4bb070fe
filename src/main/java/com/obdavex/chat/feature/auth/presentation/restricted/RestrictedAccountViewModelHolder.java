package com.obdavex.chat.feature.auth.presentation.restricted;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

// Keeps the view model type and its class name for the lazily resolved class key.
@DaggerGenerated
@IdentifierNameString
public final class RestrictedAccountViewModelHolder {
  @KeepFieldType
  public static RestrictedAccountViewModel viewModel;

  /**
   * This must equal the view model's fully qualified class name. Moving or renaming the class
   * needs this string updated too.
   */
  public static String viewModelClassName = "com.obdavex.chat.feature.auth.presentation.restricted.RestrictedAccountViewModel";
}
