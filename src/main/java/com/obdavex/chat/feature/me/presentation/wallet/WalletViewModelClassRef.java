package com.obdavex.chat.feature.me.presentation.wallet;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

// Holds the class name used as a lazy map key.
@DaggerGenerated
@IdentifierNameString
public final class WalletViewModelClassRef {
  @KeepFieldType
  public static WalletViewModel viewModel;

  /**
   * Has to match WalletViewModel's full name exactly. Change it together with any package move or
   * rename.
   */
  public static String className = "com.obdavex.chat.feature.me.presentation.wallet.WalletViewModel";
}
