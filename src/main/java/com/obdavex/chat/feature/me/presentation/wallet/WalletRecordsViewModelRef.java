package com.obdavex.chat.feature.me.presentation.wallet;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

// Holds the class name used as a lazy map key.
@DaggerGenerated
@IdentifierNameString
public final class WalletRecordsViewModelRef {
  @KeepFieldType
  public static WalletRecordsViewModel viewModel;

  /**
   * Must be WalletRecordsViewModel's exact fully qualified name. Moving or renaming that class
   * requires editing this string.
   */
  public static String className = "com.obdavex.chat.feature.me.presentation.wallet.WalletRecordsViewModel";
}
