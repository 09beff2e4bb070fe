/*
 * Registers BeautySettingsViewModel with Hilt in two halves, which must stay paired by the same
 * @LazyClassKey. One half binds the class into the ViewModelComponent's view-model map. The other
 * adds its key, with the value true, to the key set in ActivityRetainedComponent that marks it as
 * Hilt-injected.
 */
package com.obdavex.chat.feature.message.beauty.presentation;

import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = BeautySettingsViewModel.class
)
public final class BeautyViewModelModule {

  @Module
  @InstallIn({dagger.hilt.android.components.ViewModelComponent.class})
  public abstract static class BeautyViewModelBindingModule {
    @IntoMap
    @LazyClassKey(BeautySettingsViewModel.class)
    @Binds
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(BeautySettingsViewModel vm);
  }

  @Module
  @InstallIn({dagger.hilt.android.components.ActivityRetainedComponent.class})
  public static final class BeautyViewModelFlagModule {
    @IntoMap
    @LazyClassKey(BeautySettingsViewModel.class)
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean enabled() {
      // BeautyEnabledFactory reads this value through provideEnabled().
      return true;
    }
  }
}
