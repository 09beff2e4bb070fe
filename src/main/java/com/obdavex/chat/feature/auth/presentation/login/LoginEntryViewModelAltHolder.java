package com.obdavex.chat.feature.auth.presentation.login;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

// Keeps the view model type and its class name for the lazily resolved class key.
@DaggerGenerated
@IdentifierNameString
public final class LoginEntryViewModelAltHolder {
  @KeepFieldType
  public static LoginEntryViewModel viewModel;

  /**
   * This duplicates the name in LoginEntryViewModelHolder. Both strings must follow any rename or
   * move of the view model.
   */
  public static String viewModelClassName = "com.obdavex.chat.feature.auth.presentation.login.LoginEntryViewModel";
}
