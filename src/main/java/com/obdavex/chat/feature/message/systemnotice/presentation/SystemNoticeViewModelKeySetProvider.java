/*
 * Exposes SystemNoticeKeyModule.provide() as a stateless Dagger Factory<Boolean>; get() boxes that
 * value, which is always true.
 */
package com.obdavex.chat.feature.message.systemnotice.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SystemNoticeViewModelKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideEnabled();
  }

  /**
   * Returns the one shared instance. The JVM initializes InstanceHolder on first access, so the
   * instance is built lazily and only once.
   */
  public static SystemNoticeViewModelKeySetProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideEnabled() {
    return SystemNoticeViewModelHiltModules.SystemNoticeKeyModule.provide();
  }

  public static final class InstanceHolder {
    public static final SystemNoticeViewModelKeySetProvider INSTANCE = new SystemNoticeViewModelKeySetProvider();
  }
}
