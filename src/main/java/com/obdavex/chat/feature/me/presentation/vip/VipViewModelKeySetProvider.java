/*
 * Supplies the key-set Boolean for VipViewModel by delegating to the key module's provideEnabled,
 * so get yields true. One shared instance is handed out through a holder class.
 */
package com.obdavex.chat.feature.me.presentation.vip;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class VipViewModelKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return isKeySetEnabled();
  }

  public static boolean isKeySetEnabled() {
    return VipViewModelHiltModule.VipViewModelKeyModule.provideEnabled();
  }

  public static VipViewModelKeySetProvider getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static final class SingletonHolder {
    /**
     * Built once, when SingletonHolder is first loaded by the first getInstance call.
     */
    public static final VipViewModelKeySetProvider INSTANCE = new VipViewModelKeySetProvider();
  }
}
