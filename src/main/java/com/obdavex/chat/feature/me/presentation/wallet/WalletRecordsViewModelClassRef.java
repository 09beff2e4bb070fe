package com.obdavex.chat.feature.me.presentation.wallet;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

// Holds the class name used as a lazy map key.
@DaggerGenerated
@IdentifierNameString
public final class WalletRecordsViewModelClassRef {
  @KeepFieldType
  public static WalletRecordsViewModel viewModel;

  /**
   * Has to spell WalletRecordsViewModel's full name exactly. Keep it in step with any package move
   * or rename.
   */
  public static String className = "com.obdavex.chat.feature.me.presentation.wallet.WalletRecordsViewModel";
}
