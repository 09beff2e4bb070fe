/*
 * Registers RegistrationViewModel with Hilt's view model support in two parts. A binding in
 * ViewModelComponent puts the view model into the class-keyed view model map, and a flag in
 * ActivityRetainedComponent adds its key to the key set. Both entries use the same lazy class key.
 */
package com.obdavex.chat.feature.registration.presentation;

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
    topLevelClass = RegistrationViewModel.class
)
public final class RegistrationViewModelModule {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class ViewModelBindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(RegistrationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(RegistrationViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class ViewModelFlagModule {
    @IntoMap
    @LazyClassKey(RegistrationViewModel.class)
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean isEnabled() {
      // The value is the constant true, and the map entry itself carries the class key.
      return true;
    }
  }
}
