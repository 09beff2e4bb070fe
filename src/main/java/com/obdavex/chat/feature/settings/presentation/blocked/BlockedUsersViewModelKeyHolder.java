package com.obdavex.chat.feature.settings.presentation.blocked;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

// Keeps the view model type and its class name for the lazy class key.
@IdentifierNameString
@DaggerGenerated
public final class BlockedUsersViewModelKeyHolder {
  @KeepFieldType
  public static BlockedUsersViewModel viewModel;

  /**
   * Same name as in BlockedUsersViewModelHolder; both must change together if the class moves.
   */
  public static String viewModelClassName = "com.obdavex.chat.feature.settings.presentation.blocked.BlockedUsersViewModel";
}
