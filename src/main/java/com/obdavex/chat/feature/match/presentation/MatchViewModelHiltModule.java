/*
 * Registers MatchViewModel with Hilt in two places keyed by its class: the view model component
 * binds the instance into the view model map, and the activity-retained component adds the same
 * key to the key set.
 */
package com.obdavex.chat.feature.match.presentation;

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

/**
 * Hilt modules that register {@link MatchViewModel} in the view model map.
 */
@OriginatingElement(
    topLevelClass = MatchViewModel.class
)
public final class MatchViewModelHiltModule {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class ViewModelBindingModule {
    /**
     * Uses the same MatchViewModel.class key as the key set entry below, so the two keys must stay
     * in step.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MatchViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(MatchViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class ViewModelKeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(MatchViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Always true, so the entry marks the key without carrying other data.
      return true;
    }
  }
}
