/*
 * Registers KuaguoAppViewModel with Hilt's view model maps through two nested Dagger modules.
 * BindsModule, installed in the ViewModelComponent, binds the view model into a map of ViewModel
 * keyed lazily by its class. EnabledModule, installed in the ActivityComponent, puts a constant
 * true under the same class key into the key-set map, so both maps carry one matching key.
 */
package com.obdavex.chat.app;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ViewModelComponent;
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
    topLevelClass = KuaguoAppViewModel.class
)
public final class KuaguoAppViewModelModule {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @IntoMap
    @LazyClassKey(KuaguoAppViewModel.class)
    @Binds
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(KuaguoAppViewModel viewModel);
  }

  @Module
  @InstallIn(ActivityComponent.class)
  public static final class EnabledModule {
    @IntoMap
    @LazyClassKey(KuaguoAppViewModel.class)
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      return true;
    }
  }
}
