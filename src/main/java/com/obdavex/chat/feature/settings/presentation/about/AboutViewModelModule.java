/*
 * Registers AboutViewModel with Hilt in two steps. The binding module maps its class key to the
 * instance inside ViewModelComponent, and the key-set module records the same key in
 * ActivityRetainedComponent so Hilt knows the class is injectable.
 */
package com.obdavex.chat.feature.settings.presentation.about;

import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = AboutViewModel.class
)
public final class AboutViewModelModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class ViewModelBindingModule {
    @Binds
    @IntoMap
    @LazyClassKey(AboutViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(AboutViewModel viewModel);
  }

  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  @Module
  public static final class KeySetModule {
    @Provides
    @IntoMap
    @LazyClassKey(AboutViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence matters, and the value is a constant true.
      return true;
    }
  }
}
