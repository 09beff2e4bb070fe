package com.obdavex.chat.feature.me.presentation.wallet;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

// Holds the class name used as a lazy map key.
@DaggerGenerated
@IdentifierNameString
public final class WalletViewModelRef {
  @KeepFieldType
  public static WalletViewModel viewModel;

  /**
   * Must equal WalletViewModel's fully qualified name. A move or rename of that class has to be
   * mirrored here.
   */
  public static String className = "com.obdavex.chat.feature.me.presentation.wallet.WalletViewModel";
}
