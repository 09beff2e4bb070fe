package com.obdavex.chat.feature.me.presentation.vip;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

// Holds the class name used as a lazy map key.
@DaggerGenerated
@IdentifierNameString
public final class VipViewModelClassRef {
  @KeepFieldType
  public static VipViewModel viewModel;

  /**
   * Must spell VipViewModel's full package and class name exactly. Update it whenever the class
   * moves.
   */
  public static String className = "com.obdavex.chat.feature.me.presentation.vip.VipViewModel";
}
