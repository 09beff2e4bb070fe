/*
 * Registers PulseTopicViewModel with Hilt through two nested modules that share one class key. The
 * binding module places the injected instance into the ViewModel map of the view model component.
 * The enabled module adds the class to the key set in the activity-retained component, marking it
 * as a Hilt view model.
 */
package com.obdavex.chat.feature.pulse.presentation.topic;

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
    topLevelClass = PulseTopicViewModel.class
)
public final class PulseTopicViewModelHiltModule {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class PulseTopicViewModelBindingModule {
    /**
     * The injected PulseTopicViewModel itself becomes the map value, upcast to ViewModel and keyed
     * lazily by its class name.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PulseTopicViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(PulseTopicViewModel viewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class PulseTopicViewModelEnabledModule {
    @Provides
    @IntoMap
    @LazyClassKey(PulseTopicViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean isEnabled() {
      return true;
    }
  }
}
