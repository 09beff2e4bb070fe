/*
 * Supplies the boxed true value that registers AccountDeactivationViewModel in Hilt's view model
 * key set. It takes the value from the module's provide() so the module and this factory share one
 * definition.
 */
package com.obdavex.chat.feature.settings.presentation.deactivation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class AccountDeactivationViewModelKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKeySet();
  }

  public static AccountDeactivationViewModelKeySetProvider create() {
    // Returns one shared instance, built when InstanceHolder is first initialized.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideKeySet() {
    return AccountDeactivationViewModelModule.KeySetModule.provide();
  }

  public static final class InstanceHolder {
    public static final AccountDeactivationViewModelKeySetProvider INSTANCE = new AccountDeactivationViewModelKeySetProvider();
  }
}
