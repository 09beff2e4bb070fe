package com.obdavex.chat.feature.settings.presentation.deactivation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

// Keeps the view model type and its class name for the lazy class key.
@IdentifierNameString
@DaggerGenerated
public final class AccountDeactivationViewModelKeyHolder {
  @KeepFieldType
  public static AccountDeactivationViewModel viewModel;

  /**
   * Same name as in AccountDeactivationViewModelHolder; both must change together if the class
   * moves.
   */
  public static String viewModelClassName = "com.obdavex.chat.feature.settings.presentation.deactivation.AccountDeactivationViewModel";
}
