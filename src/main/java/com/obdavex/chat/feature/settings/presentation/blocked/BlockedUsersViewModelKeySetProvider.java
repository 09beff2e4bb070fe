/*
 * Supplies the boxed true value that marks BlockedUsersViewModel in Hilt's view model key set. It
 * delegates to the module's provide() so the value lives in one place.
 */
package com.obdavex.chat.feature.settings.presentation.blocked;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class BlockedUsersViewModelKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKeySet();
  }

  public static BlockedUsersViewModelKeySetProvider create() {
    // Returns a single shared instance, created lazily by JVM class initialization of
    // InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideKeySet() {
    return BlockedUsersViewModelModule.KeySetModule.provide();
  }

  public static final class InstanceHolder {
    public static final BlockedUsersViewModelKeySetProvider INSTANCE = new BlockedUsersViewModelKeySetProvider();
  }
}
