/*
 * Registers BrabeVelViewModel with Hilt through two nested modules. BrabeVelBindsModule, in the
 * ViewModelComponent, supplies the instance under its class key. BrabeVelKeyModule, in the
 * ActivityRetainedComponent, marks that same class key in the key set map. Both use the same class
 * key, so changing one without the other leaves the view model's entry and its key-set mark out of
 * step.
 */
package com.obdavex.chat.feature.message.brabevel.presentation;

import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@OriginatingElement(
    topLevelClass = BrabeVelViewModel.class
)
public final class BrabeVelViewModelHiltModules {
  /**
   * Puts BrabeVelViewModel into the ViewModel map, keyed by its class.
   */
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public static abstract class BrabeVelBindsModule {
    @IntoMap
    @LazyClassKey(BrabeVelViewModel.class)
    @Binds
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(
        BrabeVelViewModel viewModel);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class BrabeVelKeyModule {
    /**
     * Adds BrabeVelViewModel to the key set. The returned value is always true.
     */
    @IntoMap
    @LazyClassKey(BrabeVelViewModel.class)
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
