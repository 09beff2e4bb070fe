package com.obdavex.chat.feature.me.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

// Holds the view model's class name for use as a map key.
@DaggerGenerated
@IdentifierNameString
public final class MeViewModelMembersInjector {
  /**
   * The name is kept as a plain string, so moving or renaming MeViewModel needs this updated as
   * well.
   */
  public static String viewModelClassName = "com.obdavex.chat.feature.me.presentation.MeViewModel";

  @KeepFieldType
  public static MeViewModel viewModel;
}
