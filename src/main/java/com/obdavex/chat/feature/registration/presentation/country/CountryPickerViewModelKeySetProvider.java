/*
 * Supplies the key-set flag for RegistrationCountryPickerViewModel as a Dagger factory. get boxes
 * the result of isEnabled, and isEnabled forwards to the flag module's provider, so both always
 * report true. One shared instance is built on first use through the nested Holder class.
 */
package com.obdavex.chat.feature.registration.presentation.country;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class CountryPickerViewModelKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return isEnabled();
  }

  public static CountryPickerViewModelKeySetProvider getInstance() {
    return Holder.INSTANCE;
  }

  public static final class Holder {

    public static final CountryPickerViewModelKeySetProvider INSTANCE = new CountryPickerViewModelKeySetProvider();
  }

  public static boolean isEnabled() {
    return CountryPickerViewModelModule.CountryPickerViewModelFlagModule.isEnabled();
  }
}
