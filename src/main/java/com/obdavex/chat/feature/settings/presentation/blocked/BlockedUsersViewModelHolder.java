package com.obdavex.chat.feature.settings.presentation.blocked;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

// Keeps the view model type and its class name for the lazy class key.
@IdentifierNameString
@DaggerGenerated
public final class BlockedUsersViewModelHolder {
  @KeepFieldType
  public static BlockedUsersViewModel viewModel;

  /**
   * Must remain the fully qualified name of BlockedUsersViewModel; update it if that class moves
   * or is renamed.
   */
  public static String viewModelClassName = "com.obdavex.chat.feature.settings.presentation.blocked.BlockedUsersViewModel";
}
