/*
 * Registers LoginEntryViewModel with Hilt in two places, each under a lazily resolved class key.
 * In the view model component it is bound into the ViewModel map. In the activity-retained
 * component it is added to the key set with the value true.
 */
package com.obdavex.chat.feature.auth.presentation.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = LoginEntryViewModel.class
)
public final class LoginEntryViewModelModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(LoginEntryViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(LoginEntryViewModel viewModel);
  }

  /**
   * Hilt's view model factory checks this key set to see whether a requested class is injected. It
   * does this before it builds the view model component that holds the ViewModel map.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(LoginEntryViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
