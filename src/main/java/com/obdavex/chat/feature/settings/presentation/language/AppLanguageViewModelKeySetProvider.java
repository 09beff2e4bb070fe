/*
 * Exposes the key-set entry for AppLanguageViewModel as a Boolean factory. The get method and
 * isViewModelKeyEnabled both forward to the key module's provide method, so they always return
 * true, and getInstance hands out one shared instance.
 */
package com.obdavex.chat.feature.settings.presentation.language;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class AppLanguageViewModelKeySetProvider implements Factory<Boolean> {
  public static AppLanguageViewModelKeySetProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean isViewModelKeyEnabled() {
    return AppLanguageViewModelModule.AppLanguageViewModelKeyModule.provide();
  }

  @Override
  public Boolean get() {
    return isViewModelKeyEnabled();
  }

  /**
   * The JVM creates INSTANCE once, when this holder class is first accessed.
   */
  public static final class InstanceHolder {
    public static final AppLanguageViewModelKeySetProvider INSTANCE = new AppLanguageViewModelKeySetProvider();
  }
}
