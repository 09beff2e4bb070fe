/*
 * Supplies the boolean that marks LoginEntryViewModel in Hilt's view model key set. It delegates
 * to KeyModule.provide, so both report the same value, true.
 */
package com.obdavex.chat.feature.auth.presentation.login;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class LoginEntryViewModelKeySet implements Factory<Boolean> {
  public static LoginEntryViewModelKeySet getInstance() {
    return LoginEntryViewModelKeySet.KeySetHolder.INSTANCE;
  }

  public static boolean enabled() {
    return LoginEntryViewModelModules.KeyModule.provide();
  }

  @Override
  public Boolean get() {
    return enabled();
  }

  /**
   * The JVM creates INSTANCE only when this holder class is first touched, so every getInstance
   * caller shares one factory.
   */
  public static final class KeySetHolder {
    public static final LoginEntryViewModelKeySet INSTANCE = new LoginEntryViewModelKeySet();
  }
}
