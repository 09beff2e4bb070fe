/*
 * Registers MessageSearchViewModel with Hilt's view-model lookup. ViewModelBindings, installed in
 * ViewModelComponent, binds the view model into the ViewModel map. KeySetModule, installed in
 * ActivityRetainedComponent, adds the same class key to the key set.
 */
package com.obdavex.chat.feature.message.search.presentation;

import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.Provides;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = MessageSearchViewModel.class
)
public final class MessageSearchViewModelModule {
  @Module
  @InstallIn(
      value = {dagger.hilt.android.components.ViewModelComponent.class}
  )
  public abstract static class ViewModelBindings {
    @IntoMap
    @LazyClassKey(MessageSearchViewModel.class)
    @dagger.Binds
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel bindFactory(MessageSearchViewModel factory);
  }

  @Module
  @InstallIn(
      value = {dagger.hilt.android.components.ActivityRetainedComponent.class}
  )
  public static final class KeySetModule {
    @IntoMap
    @LazyClassKey(MessageSearchViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    @Provides
    public static boolean provideEnabled() {
      // Returns a constant true. The class key carries the registration, not this value.
      return true;
    }
  }
}
