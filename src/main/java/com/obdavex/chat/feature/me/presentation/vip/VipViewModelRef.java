package com.obdavex.chat.feature.me.presentation.vip;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

// Holds the class name used as a lazy map key.
@DaggerGenerated
@IdentifierNameString
public final class VipViewModelRef {
  @KeepFieldType
  public static VipViewModel viewModel;

  /**
   * Must equal VipViewModel's fully qualified name. Moving or renaming the class means changing
   * this string.
   */
  public static String className = "com.obdavex.chat.feature.me.presentation.vip.VipViewModel";
}
