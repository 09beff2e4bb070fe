package com.obdavex.chat.feature.settings.presentation.account;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

// Keeps the view model type and its class name for the lazy class key.
@IdentifierNameString
@DaggerGenerated
public final class AccountSettingsViewModelHolder {
  @KeepFieldType
  public static AccountSettingsViewModel viewModel;

  /**
   * Must remain the fully qualified name of AccountSettingsViewModel; update it if that class
   * moves or is renamed.
   */
  public static String viewModelClassName = "com.obdavex.chat.feature.settings.presentation.account.AccountSettingsViewModel";
}
