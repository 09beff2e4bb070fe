/*
 * Hands Dagger the WalletViewModel key-set flag by calling the key module's provideEnabled, so get
 * yields true. Callers share one instance obtained through getInstance.
 */
package com.obdavex.chat.feature.me.presentation.wallet;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class WalletViewModelKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return isKeySetEnabled();
  }

  public static boolean isKeySetEnabled() {
    return WalletViewModelHiltModule.WalletViewModelKeyModule.provideEnabled();
  }

  public static WalletViewModelKeySetProvider getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static final class SingletonHolder {
    /**
     * Initialized once, when SingletonHolder is first loaded by getInstance.
     */
    public static final WalletViewModelKeySetProvider INSTANCE = new WalletViewModelKeySetProvider();
  }
}
