/*
 * Supplies the key-set flag for BrabeVelViewModel as a Dagger Factory<Boolean>: get() boxes the
 * result of provideEnabled. The class has no fields, so getInstance hands out one shared instance,
 * which the JVM creates the first time InstanceHolder is touched.
 */
package com.obdavex.chat.feature.message.brabevel.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class BrabeVelViewModelKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideEnabled();
  }

  public static BrabeVelViewModelKeySetProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to BrabeVelKeyModule.provide(), so the result is always true.
   */
  public static boolean provideEnabled() {
    return BrabeVelViewModelHiltModules.BrabeVelKeyModule.provide();
  }

  public static final class InstanceHolder {
    public static final BrabeVelViewModelKeySetProvider INSTANCE = new BrabeVelViewModelKeySetProvider();
  }
}
