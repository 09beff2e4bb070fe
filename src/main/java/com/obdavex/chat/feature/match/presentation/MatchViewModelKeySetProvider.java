/*
 * Supplies the boolean key-set value for MatchViewModel by delegating to
 * ViewModelKeyModule.provide, so it yields true; create hands out one shared instance.
 */
package com.obdavex.chat.feature.match.presentation;

import dagger.internal.Factory;

@dagger.internal.ScopeMetadata
@dagger.internal.QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@dagger.internal.DaggerGenerated
public final class MatchViewModelKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return isEnabled();
  }

  public static MatchViewModelKeySetProvider create() {
    // The nested holder defers creating the shared instance until create first touches it.
    return InstanceHolder.INSTANCE;
  }

  public static boolean isEnabled() {
    return MatchViewModelHiltModule.ViewModelKeyModule.provide();
  }

  public static final class InstanceHolder {
    public static final MatchViewModelKeySetProvider INSTANCE = new MatchViewModelKeySetProvider();
  }
}
