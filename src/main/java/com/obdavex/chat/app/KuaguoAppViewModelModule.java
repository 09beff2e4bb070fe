package com.obdavex.chat.app;

import component.ActivityComponent;
import component.ViewModelComponent;
import codegen.OriginatingElement;
import di.IntoMap;
import di.ViewModelKey;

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
  /**
   * Puts the view model into the Hilt view-model map under its class key, for ViewModelComponent.
   */
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @IntoMap
    @ViewModelKey(KuaguoAppViewModel.class)
    @Binds
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(KuaguoAppViewModel viewModel);
  }

  /**
   * Adds the class to the key set installed in ActivityComponent; the value is always true.
   */
  @Module
  @InstallIn(ActivityComponent.class)
  public static final class EnabledModule {
    @IntoMap
    @ViewModelKey(KuaguoAppViewModel.class)
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      return true;
    }
  }
}
