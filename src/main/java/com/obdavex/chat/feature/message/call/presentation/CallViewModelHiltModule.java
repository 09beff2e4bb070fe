package com.obdavex.chat.feature.message.call.presentation;

import S7.f_2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

/**
 * Ties both nested modules to CallViewModel as their top-level class.
 */
@C7.a_2(
    topLevelClass = CallViewModel.class
)
public final class CallViewModelHiltModule {
  /**
   * Marks CallViewModel as available for Hilt view model lookup; the provided value is always
   * true.
   */
  @Module
  @InstallIn(r7.b_2.class)
  public static final class CallViewModelKeySetModule {
    @S7.d_2
    @f_2(CallViewModel.class)
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provideCallViewModelEnabled() {
      return true;
    }
  }

  /**
   * Binds CallViewModel into the ViewModel map under its class key.
   */
  @Module
  @InstallIn(r7.f_2.class)
  public abstract static class CallViewModelBindingModule {
    @S7.d_2
    @f_2(CallViewModel.class)
    @Binds
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(CallViewModel vm);
  }
}
