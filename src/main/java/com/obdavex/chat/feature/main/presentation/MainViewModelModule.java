package com.obdavex.chat.feature.main.presentation;

import S7.d_2;
import S7.f_2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

/**
 * Module which declares, how to create an instance of {@link MainViewModel}.
 */
@C7.a_2(
    topLevelClass = MainViewModel.class
)
public final class MainViewModelModule {
  /**
   * Binds {@link MainViewModel} into the map of {@link ViewModel}s.
   */
  @Module
  @InstallIn(r7.f_2.class)
  public abstract static class MainViewModelBindingModule {
    @Binds
    @d_2
    @f_2(MainViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(MainViewModel viewModel);
  }

  /**
   * Adds the key of {@link MainViewModel} to the set of {@link ViewModel} keys.
   */
  @Module
  @InstallIn(
      r7.b_2.class
  )
  public static final class MainViewModelKeyModule {
    /**
     * Only presence in the key set matters. The returned value is always true.
     */
    @Provides
    @d_2
    @f_2(MainViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideMainEnabled() {
      return true;
    }
  }
}
