package com.obdavex.chat.feature.profile.presentation;

import S7.d_2;
import S7.f_2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@C7.a_2(
    topLevelClass = ProfileViewModel.class
)
public final class ProfileViewModelHiltModule {
  @Module
  @InstallIn(r7.f_2.class)
  public abstract static class ProfileViewModelBindingModule {
    /**
     * Puts the view model into the Hilt view-model map under its class key.
     */
    @Binds
    @HiltViewModelMap
    @d_2
    @f_2(ProfileViewModel.class)
    public abstract ViewModel binds(ProfileViewModel vm);
  }

  @Module
  @InstallIn(r7.b_2.class)
  public static final class ProfileViewModelEnabledModule {
    /**
     * Returning true places this class key in the Hilt view-model key set. The enabled provider
     * reads this same method.
     */
    @Provides
    @HiltViewModelMap.KeySet
    @d_2
    @f_2(ProfileViewModel.class)
    public static boolean provides() {
      return true;
    }
  }
}
