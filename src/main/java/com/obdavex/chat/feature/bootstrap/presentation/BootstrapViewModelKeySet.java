/*
 * Supplies the flag that puts BootstrapViewModel's key into the view model key set. get and
 * isEnabled both return the module's provideBootstrapEnabled value, which is true.
 */
package com.obdavex.chat.feature.bootstrap.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
@DaggerGenerated
public final class BootstrapViewModelKeySet implements Factory<Boolean> {
  public static boolean isEnabled() {
    return BootstrapViewModelModule.BootstrapViewModelKeyModule.provideBootstrapEnabled();
  }

  @Override
  public Boolean get() {
    return isEnabled();
  }

  /**
   * The nested holder class is loaded only on the first getInstance call, so the single shared
   * instance is created lazily without locking.
   */
  public static final class InstanceHolder {
    public static final BootstrapViewModelKeySet INSTANCE = new BootstrapViewModelKeySet();
  }

  public static BootstrapViewModelKeySet getInstance() {
    return InstanceHolder.INSTANCE;
  }
}
