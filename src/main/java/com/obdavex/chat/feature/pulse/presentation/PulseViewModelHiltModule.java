/*
 * Registers PulseViewModel with Hilt through two nested modules keyed by the same class. The first
 * puts the injected instance into the view model map of the view model component. The second adds
 * that class to the key set held by the activity-retained component, which marks it as a Hilt view
 * model.
 */
package com.obdavex.chat.feature.pulse.presentation;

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
    topLevelClass = PulseViewModel.class
)
public final class PulseViewModelHiltModule {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class PulseViewModelBindingModule {
    @Binds
    @IntoMap
    @LazyClassKey(PulseViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(PulseViewModel viewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class PulseViewModelEnabledModule {
    @Provides
    @IntoMap
    @LazyClassKey(PulseViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean isEnabled() {
      return true;
    }
  }
}
