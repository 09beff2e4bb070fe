/*
 * Supplies the boxed true value that registers AccountSettingsViewModel in Hilt's view model key
 * set. It reads the value from the module's provide() so both paths share one source.
 */
package com.obdavex.chat.feature.settings.presentation.account;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class AccountSettingsViewModelKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKeySet();
  }

  public static AccountSettingsViewModelKeySetProvider create() {
    // Hands back one shared instance, which the JVM creates when InstanceHolder is first
    // initialized.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideKeySet() {
    return AccountSettingsViewModelModule.KeySetModule.provide();
  }

  public static final class InstanceHolder {
    public static final AccountSettingsViewModelKeySetProvider INSTANCE = new AccountSettingsViewModelKeySetProvider();
  }
}
