/*
 * Registers InteractiveMessagesViewModel with Hilt's view-model lookup in two parts.
 * ViewModelBindings is installed in ViewModelComponent and binds the view model into the ViewModel
 * map. KeySetModule is installed in ActivityRetainedComponent and adds the same class key to the
 * key set. Both parts use the same LazyClassKey.
 */
package com.obdavex.chat.feature.message.interactive.presentation;

import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.Provides;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = InteractiveMessagesViewModel.class
)
public final class InteractiveMessagesModule {
  @Module
  @InstallIn(
      value = {dagger.hilt.android.components.ViewModelComponent.class}
  )
  public abstract static class ViewModelBindings {
    @IntoMap
    @LazyClassKey(InteractiveMessagesViewModel.class)
    @dagger.Binds
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel bindFactory(InteractiveMessagesViewModel factory);
  }

  @Module
  @InstallIn(
      value = {dagger.hilt.android.components.ActivityRetainedComponent.class}
  )
  public static final class KeySetModule {
    @IntoMap
    @LazyClassKey(InteractiveMessagesViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    @Provides
    public static boolean provideEnabled() {
      // Returns a constant true. The class key carries the registration, and this value only fills
      // the map entry.
      return true;
    }
  }
}
