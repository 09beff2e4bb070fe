package com.obdavex.chat.feature.settings.presentation.account;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

// Keeps the view model type and its class name for the lazy class key.
@IdentifierNameString
@DaggerGenerated
public final class AccountSettingsViewModelKeyHolder {
  @KeepFieldType
  public static AccountSettingsViewModel viewModel;

  /**
   * Same name as in AccountSettingsViewModelHolder; both must change together if the class moves.
   */
  public static String viewModelClassName = "com.obdavex.chat.feature.settings.presentation.account.AccountSettingsViewModel";
}
