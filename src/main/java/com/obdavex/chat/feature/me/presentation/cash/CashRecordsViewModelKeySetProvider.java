/*
 * Exposes the cash-records key-set entry as a Factory<Boolean>. get() and isEnabled() both yield
 * the provides module's constant, and getInstance() returns a single shared instance.
 */
package com.obdavex.chat.feature.me.presentation.cash;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class CashRecordsViewModelKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return isEnabled();
  }

  public static CashRecordsViewModelKeySetProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean isEnabled() {
    return CashRecordsViewModelHiltModule.CashRecordsViewModelProvidesModule.provideEnabled();
  }

  /**
   * Creation is lazy and happens only once, through class initialization of this holder.
   */
  public static final class InstanceHolder {
    public static final CashRecordsViewModelKeySetProvider INSTANCE = new CashRecordsViewModelKeySetProvider();
  }
}
