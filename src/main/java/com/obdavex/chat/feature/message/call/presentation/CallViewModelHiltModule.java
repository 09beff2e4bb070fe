/*
 * Registers CallViewModel with Hilt's view model lookup through two nested modules. One puts a
 * true flag keyed by the CallViewModel class into the key set in the activity-retained component.
 * The other binds CallViewModel as a ViewModel in the view-model component's map. Hilt needs both
 * entries before it can create this view model.
 */
package com.obdavex.chat.feature.message.call.presentation;

import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = CallViewModel.class
)
public final class CallViewModelHiltModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class CallViewModelKeySetModule {
    /**
     * The returned value carries no data; having this class as a key in the set is what marks
     * CallViewModel as injectable.
     */
    @dagger.multibindings.IntoMap
    @LazyClassKey(CallViewModel.class)
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provideCallViewModelEnabled() {
      return true;
    }
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class CallViewModelBindingModule {
    /**
     * Abstract binding: the concrete CallViewModel comes from its own factory and is exposed here
     * under the ViewModel type.
     */
    @dagger.multibindings.IntoMap
    @LazyClassKey(CallViewModel.class)
    @Binds
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(CallViewModel vm);
  }
}
