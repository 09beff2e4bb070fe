package com.obdavex.chat.feature.message.brabevel.presentation;

import C7.a_2;
import S7.d_2;
import S7.f_2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@a_2(
    topLevelClass = BrabeVelViewModel.class
)
public final class BrabeVelViewModelHiltModules {
  /**
   * Puts BrabeVelViewModel into the ViewModel map, keyed by its class.
   */
  @Module
  @InstallIn(r7.f_2.class)
  public static abstract class BrabeVelBindsModule {
    @d_2
    @f_2(BrabeVelViewModel.class)
    @Binds
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(
        BrabeVelViewModel viewModel);
  }

  @Module
  @InstallIn(r7.b_2.class)
  public static final class BrabeVelKeyModule {
    /**
     * Adds BrabeVelViewModel to the key set. The returned value is always true.
     */
    @d_2
    @f_2(BrabeVelViewModel.class)
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
