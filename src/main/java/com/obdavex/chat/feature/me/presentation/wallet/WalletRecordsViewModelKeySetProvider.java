/*
 * Feeds the WalletRecordsViewModel key-set flag to Dagger by forwarding to provideEnabled in the
 * key module, so get returns true. A single instance is shared through getInstance.
 */
package com.obdavex.chat.feature.me.presentation.wallet;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class WalletRecordsViewModelKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return isKeySetEnabled();
  }

  public static boolean isKeySetEnabled() {
    return WalletRecordsViewModelHiltModule.WalletRecordsViewModelKeyModule.provideEnabled();
  }

  public static WalletRecordsViewModelKeySetProvider getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static final class SingletonHolder {
    /**
     * Created on the first getInstance call, when the JVM loads SingletonHolder, and reused
     * afterwards.
     */
    public static final WalletRecordsViewModelKeySetProvider INSTANCE = new WalletRecordsViewModelKeySetProvider();
  }
}
