package com.obdavex.chat.feature.me.presentation.vip;

import S7.d_2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@C7.a_2(topLevelClass = VipViewModel.class)
public final class VipViewModelHiltModule {
  // Registers VipViewModel in the Hilt ViewModel key set.
  @Module
  @InstallIn(r7.b_2.class)
  public static final class VipViewModelKeyModule {
    @d_2
    @S7.f_2(VipViewModel.class)
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      return true;
    }
  }

  // Binds VipViewModel into the Hilt ViewModel map.
  @Module
  @InstallIn(r7.f_2.class)
  public abstract static class VipViewModelBindingModule {
    @d_2
    @S7.f_2(VipViewModel.class)
    @Binds
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(VipViewModel vm);
  }
}
