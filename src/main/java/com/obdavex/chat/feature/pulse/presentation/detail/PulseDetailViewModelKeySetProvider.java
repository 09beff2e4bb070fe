/*
 * Supplies the key-set flag for PulseDetailViewModel as a Factory of Boolean. get boxes the result
 * of the enabled module's isEnabled, so changing that method changes this provider too.
 * getInstance returns one shared object from a holder class initialized on first access.
 */
package com.obdavex.chat.feature.pulse.presentation.detail;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class PulseDetailViewModelKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return isEnabled();
  }

  public static PulseDetailViewModelKeySetProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean isEnabled() {
    return PulseDetailViewModelHiltModule.PulseDetailViewModelEnabledModule.isEnabled();
  }

  public static final class InstanceHolder {
    public static final PulseDetailViewModelKeySetProvider INSTANCE = new PulseDetailViewModelKeySetProvider();
  }
}
