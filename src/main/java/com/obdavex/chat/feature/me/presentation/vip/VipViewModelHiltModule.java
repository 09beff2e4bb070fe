/*
 * Registers VipViewModel with Hilt's ViewModel lookup in two halves. A key module in the
 * activity-retained component adds an entry under the VipViewModel class key to the key set. A
 * binding module in the ViewModel component maps that same class key to the injected VipViewModel,
 * typed as ViewModel.
 */
package com.obdavex.chat.feature.me.presentation.vip;

import dagger.multibindings.IntoMap;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = VipViewModel.class)
public final class VipViewModelHiltModule {
  // Registers VipViewModel in the Hilt ViewModel key set.
  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class VipViewModelKeyModule {
    @IntoMap
    @dagger.multibindings.LazyClassKey(VipViewModel.class)
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      // Returns the constant true; the class key on the entry is what identifies VipViewModel.
      return true;
    }
  }

  // Binds VipViewModel into the Hilt ViewModel map.
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class VipViewModelBindingModule {
    @IntoMap
    @dagger.multibindings.LazyClassKey(VipViewModel.class)
    @Binds
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(VipViewModel vm);
  }
}
