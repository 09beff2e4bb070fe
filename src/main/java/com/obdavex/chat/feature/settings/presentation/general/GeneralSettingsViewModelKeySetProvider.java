/*
 * Exposes the key-set entry for GeneralSettingsViewModel as a Boolean factory. Both get and
 * isViewModelKeyEnabled delegate to the key module's provide method, so they always yield true,
 * and getInstance hands out one shared instance.
 */
package com.obdavex.chat.feature.settings.presentation.general;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class GeneralSettingsViewModelKeySetProvider implements Factory<Boolean> {
  public static GeneralSettingsViewModelKeySetProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean isViewModelKeyEnabled() {
    return GeneralSettingsViewModelModule.GeneralSettingsViewModelKeyModule.provide();
  }

  @Override
  public Boolean get() {
    return isViewModelKeyEnabled();
  }

  /**
   * The JVM creates INSTANCE once, when this holder class is first accessed.
   */
  public static final class InstanceHolder {
    public static final GeneralSettingsViewModelKeySetProvider INSTANCE = new GeneralSettingsViewModelKeySetProvider();
  }
}
