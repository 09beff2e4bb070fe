package com.obdavex.chat.feature.bootstrap.presentation;

import S7.d_2;
import S7.f_2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

/**
 * Module which declares, how to create an instance of {@link BootstrapViewModel}.
 */
@C7.a_2(
    topLevelClass = BootstrapViewModel.class
)
public final class BootstrapViewModelModule {
  /**
   * Binds {@link BootstrapViewModel} into the map of {@link ViewModel}s.
   */
  @Module
  @InstallIn(r7.f_2.class)
  public abstract static class BootstrapViewModelBindingModule {
    @Binds
    @d_2
    @f_2(BootstrapViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(BootstrapViewModel viewModel);
  }

  /**
   * Adds the key of {@link BootstrapViewModel} to the set of {@link ViewModel} keys.
   */
  @Module
  @InstallIn(
      r7.b_2.class
  )
  public static final class BootstrapViewModelKeyModule {
    /**
     * Only the key's presence in the key set matters. The value is always true.
     */
    @Provides
    @d_2
    @f_2(BootstrapViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideBootstrapEnabled() {
      return true;
    }
  }
}
