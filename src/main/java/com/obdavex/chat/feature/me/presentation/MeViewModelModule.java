/*
 * Registers MeViewModel with Hilt in two parts that share the MeViewModel.class lazy key. The
 * binds module places the view model into the ViewModelComponent's view model map, and the key
 * module adds a true entry to the ActivityComponent's key set.
 */
package com.obdavex.chat.feature.me.presentation;

import dagger.hilt.codegen.OriginatingElement;

import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import dagger.hilt.InstallIn;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ViewModelComponent;

@OriginatingElement(
    topLevelClass = MeViewModel.class
)
public final class MeViewModelModule {
  @Module
  @InstallIn({ViewModelComponent.class})
  public abstract static class MeViewModelBindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(MeViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindMeViewModel(MeViewModel vm);
  }

  @Module
  @InstallIn({ActivityComponent.class})
  public static final class MeViewModelKeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(MeViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideMeViewModelEnabled() {
      // A constant true; MeViewModelKeySetProvider returns this same value from its get().
      return true;
    }
  }
}
