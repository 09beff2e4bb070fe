package com.obdavex.chat.feature.bootstrap.presentation;

import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

/**
 * Module which declares, how to create an instance of {@link BootstrapViewModel}.
 */
@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = BootstrapViewModel.class
)
public final class BootstrapViewModelModule {
  /**
   * Binds {@link BootstrapViewModel} into the map of {@link ViewModel}s.
   */
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BootstrapViewModelBindingModule {
    @Binds
    @IntoMap
    @LazyClassKey(BootstrapViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(BootstrapViewModel viewModel);
  }

  /**
   * Adds the key of {@link BootstrapViewModel} to the set of {@link ViewModel} keys.
   */
  @Module
  @InstallIn(
      dagger.hilt.android.components.ActivityRetainedComponent.class
  )
  public static final class BootstrapViewModelKeyModule {
    /**
     * Only the key's presence in the key set matters. The value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(BootstrapViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideBootstrapEnabled() {
      return true;
    }
  }
}
