package com.obdavex.chat.feature.message.beauty.presentation;

import S7.d_2;
import S7.f_2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@C7.a_2(
    topLevelClass = BeautySettingsViewModel.class
)
public final class BeautyViewModelModule {

  @Module
  @InstallIn({r7.f_2.class})
  public abstract static class BeautyViewModelBindingModule {
    // Binds the concrete view model as a ViewModel in HiltViewModelMap, under the same key
    // annotations as the entry below.
    @d_2
    @f_2(BeautySettingsViewModel.class)
    @Binds
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(BeautySettingsViewModel vm);
  }

  @Module
  @InstallIn({r7.b_2.class})
  public static final class BeautyViewModelFlagModule {
    @d_2
    @f_2(BeautySettingsViewModel.class)
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean enabled() {
      // Always returns true; BeautyEnabledFactory reads this value.
      return true;
    }
  }
}
