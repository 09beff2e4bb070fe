/*
 * Supplies, as a Dagger Factory, the Boolean that EnabledModule.provideEnabled returns. One shared
 * instance is created on first access to the InstanceHolder class. Since provideEnabled always
 * returns true, get always returns the autoboxed Boolean.TRUE.
 */
package com.obdavex.chat.app;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ViewModelKeySetProvider implements Factory<Boolean> {
  public static ViewModelKeySetProvider getInstance() {
    return ViewModelKeySetProvider.InstanceHolder.INSTANCE;
  }

  public static boolean isEnabled() {
    return KuaguoAppViewModelModule.EnabledModule.provideEnabled();
  }

  @Override
  public Boolean get() {
    return isEnabled();
  }

  public static final class InstanceHolder {
    public static final ViewModelKeySetProvider INSTANCE = new ViewModelKeySetProvider();
  }
}
