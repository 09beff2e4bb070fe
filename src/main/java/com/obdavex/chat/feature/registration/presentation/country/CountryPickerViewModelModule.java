/*
 * Registers RegistrationCountryPickerViewModel with Hilt in two modules. One, installed in
 * ViewModelComponent, binds the view model into the view model map under its lazy class key. The
 * other, installed in ActivityRetainedComponent, adds the same key to the key set with a true
 * value, which the key-set provider reads through isEnabled.
 */
package com.obdavex.chat.feature.registration.presentation.country;

import androidx.lifecycle.ViewModel;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = RegistrationCountryPickerViewModel.class
)
public final class CountryPickerViewModelModule {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class CountryPickerViewModelBindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(RegistrationCountryPickerViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(RegistrationCountryPickerViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class CountryPickerViewModelFlagModule {
    @IntoMap
    @LazyClassKey(RegistrationCountryPickerViewModel.class)
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean isEnabled() {
      // The value is constant, and the entry's lazy class key is what ties it to this view model.
      return true;
    }
  }
}
