/*
 * Supplies the flag that adds MainViewModel's key to the view model key set. get and isEnabled
 * both return the module's provideMainEnabled value, which is true.
 */
package com.obdavex.chat.feature.main.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
@DaggerGenerated
public final class MainViewModelKeySet implements Factory<Boolean> {
  public static boolean isEnabled() {
    return MainViewModelModule.MainViewModelKeyModule.provideMainEnabled();
  }

  @Override
  public Boolean get() {
    return isEnabled();
  }

  /**
   * The holder class loads on the first getInstance call, giving one shared instance created
   * lazily without locking.
   */
  public static final class InstanceHolder {
    public static final MainViewModelKeySet INSTANCE = new MainViewModelKeySet();
  }

  public static MainViewModelKeySet getInstance() {
    return InstanceHolder.INSTANCE;
  }
}
