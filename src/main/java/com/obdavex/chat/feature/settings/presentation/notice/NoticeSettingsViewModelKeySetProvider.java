/*
 * Exposes the key-set entry for NoticeSettingsViewModel as a Boolean factory. The get method and
 * isViewModelKeyEnabled both delegate to the key module's provide method, so they always yield
 * true, and getInstance returns one shared instance.
 */
package com.obdavex.chat.feature.settings.presentation.notice;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class NoticeSettingsViewModelKeySetProvider implements Factory<Boolean> {
  public static NoticeSettingsViewModelKeySetProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean isViewModelKeyEnabled() {
    return NoticeSettingsViewModelModule.NoticeSettingsViewModelKeyModule.provide();
  }

  @Override
  public Boolean get() {
    return isViewModelKeyEnabled();
  }

  /**
   * The JVM creates INSTANCE once, when this holder class is first accessed.
   */
  public static final class InstanceHolder {
    public static final NoticeSettingsViewModelKeySetProvider INSTANCE = new NoticeSettingsViewModelKeySetProvider();
  }
}
