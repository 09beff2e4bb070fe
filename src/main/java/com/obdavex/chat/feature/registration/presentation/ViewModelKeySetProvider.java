/*
 * Supplies the key-set flag for RegistrationViewModel as a Dagger factory. get boxes the boolean
 * from isEnabled, which forwards to the flag module's provider method. One shared instance is
 * created on first use through the nested Holder class.
 */
package com.obdavex.chat.feature.registration.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class ViewModelKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return isEnabled();
  }

  public static ViewModelKeySetProvider getInstance() {
    return Holder.INSTANCE;
  }

  public static final class Holder {

    public static final ViewModelKeySetProvider INSTANCE = new ViewModelKeySetProvider();
  }

  public static boolean isEnabled() {
    return RegistrationViewModelModule.ViewModelFlagModule.isEnabled();
  }
}
