/*
 * Supplies the Boolean key-set entry for CallViewModel by delegating to the Hilt module's provider
 * method. It is stateless, so a single shared instance serves every caller.
 */
package com.obdavex.chat.feature.message.call.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class CallViewModelKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKeySetValue();
  }

  /**
   * Returns the holder's instance, which the JVM creates lazily when InstanceHolder is first
   * loaded.
   */
  public static CallViewModelKeySetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Always true, because it forwards to provideCallViewModelEnabled, which returns a constant.
   */
  public static boolean provideKeySetValue() {
    return CallViewModelHiltModule.CallViewModelKeySetModule.provideCallViewModelEnabled();
  }

  public static final class InstanceHolder {
    public static final CallViewModelKeySetFactory INSTANCE = new CallViewModelKeySetFactory();
  }
}
