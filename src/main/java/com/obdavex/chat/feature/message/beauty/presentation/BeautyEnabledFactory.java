/*
 * Supplies the Boolean flag that marks BeautySettingsViewModel in Hilt's view-model key set. It
 * does this by delegating to BeautyViewModelFlagModule.enabled(), which returns true.
 */
package com.obdavex.chat.feature.message.beauty.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class BeautyEnabledFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideEnabled();
  }

  public static BeautyEnabledFactory create() {
    // Hands out one shared factory, which holds no state. InstanceHolder creates it lazily, on
    // first use, through class initialisation.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideEnabled() {
    return BeautyViewModelModule.BeautyViewModelFlagModule.enabled();
  }

  public static final class InstanceHolder {
    public static final BeautyEnabledFactory INSTANCE = new BeautyEnabledFactory();
  }
}
