package com.obdavex.chat.feature.auth.presentation.restricted;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

// Keeps the view model type and its class name for the lazily resolved class key.
@DaggerGenerated
@IdentifierNameString
public final class RestrictedAccountViewModelAltHolder {
  @KeepFieldType
  public static RestrictedAccountViewModel viewModel;

  /**
   * This duplicates the name in RestrictedAccountViewModelHolder. Both strings must follow any
   * rename or move of the view model.
   */
  public static String viewModelClassName = "com.obdavex.chat.feature.auth.presentation.restricted.RestrictedAccountViewModel";
}
