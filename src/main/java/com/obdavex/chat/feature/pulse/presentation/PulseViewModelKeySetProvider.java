/*
 * Supplies the key-set flag for PulseViewModel as a Factory of Boolean, delegating to the enabled
 * module's isEnabled so both report the same value. One shared instance is handed out through a
 * holder class that the JVM initializes on first access.
 */
package com.obdavex.chat.feature.pulse.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class PulseViewModelKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return isEnabled();
  }

  public static PulseViewModelKeySetProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean isEnabled() {
    return PulseViewModelHiltModule.PulseViewModelEnabledModule.isEnabled();
  }

  public static final class InstanceHolder {
    public static final PulseViewModelKeySetProvider INSTANCE = new PulseViewModelKeySetProvider();
  }
}
