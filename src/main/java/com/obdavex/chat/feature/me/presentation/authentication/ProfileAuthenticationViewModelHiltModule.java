package com.obdavex.chat.feature.me.presentation.authentication;

import S7.d_2;
import S7.f_2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@C7.a_2(
    topLevelClass = ProfileAuthenticationViewModel.class
)
public final class ProfileAuthenticationViewModelHiltModule {
  @Module
  @InstallIn(r7.f_2.class)
  public abstract static class ProfileAuthenticationViewModelBindsModule {
    /**
     * Puts the concrete type into the HiltViewModelMap under its class key, so a lookup by that
     * key yields this view model.
     */
    @Binds
    @d_2
    @f_2(ProfileAuthenticationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(ProfileAuthenticationViewModel vm);
  }

  @Module
  @InstallIn(r7.b_2.class)
  public static final class ProfileAuthenticationViewModelProvidesModule {
    /**
     * Adds the class key to the HiltViewModelMap.KeySet; the value is always true.
     */
    @Provides
    @d_2
    @f_2(ProfileAuthenticationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      return true;
    }
  }
}
