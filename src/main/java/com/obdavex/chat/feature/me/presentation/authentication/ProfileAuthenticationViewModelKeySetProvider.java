/*
 * Exposes the key-set entry as a Boolean factory. Both get() and isEnabled() return the provides
 * module's constant, and a single shared instance is reached through getInstance().
 */
package com.obdavex.chat.feature.me.presentation.authentication;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class ProfileAuthenticationViewModelKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return isEnabled();
  }

  public static ProfileAuthenticationViewModelKeySetProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean isEnabled() {
    return ProfileAuthenticationViewModelHiltModule.ProfileAuthenticationViewModelProvidesModule.provideEnabled();
  }

  /**
   * This holder class delays creating the shared instance until getInstance() first touches it.
   * Class initialization makes that creation happen only once.
   */
  public static final class InstanceHolder {
    public static final ProfileAuthenticationViewModelKeySetProvider INSTANCE = new ProfileAuthenticationViewModelKeySetProvider();
  }
}
