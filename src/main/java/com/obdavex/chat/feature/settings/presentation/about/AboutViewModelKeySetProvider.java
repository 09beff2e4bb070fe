/*
 * Supplies the boxed true value that marks AboutViewModel in Hilt's view model key set. It
 * delegates to the module's provide() so the value is defined in one place.
 */
package com.obdavex.chat.feature.settings.presentation.about;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class AboutViewModelKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKeySet();
  }

  public static AboutViewModelKeySetProvider create() {
    // Returns a shared instance, which the JVM creates lazily when it first initializes
    // InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideKeySet() {
    return AboutViewModelModule.KeySetModule.provide();
  }

  public static final class InstanceHolder {
    public static final AboutViewModelKeySetProvider INSTANCE = new AboutViewModelKeySetProvider();
  }
}
