/*
 * Registers AppLanguageViewModel with Hilt through two nested modules that share one lazy class
 * key. The binds module puts the view model into the ViewModel map of the view-model component.
 * The key module adds the class to an activity-retained key set, which Hilt checks to decide
 * whether a requested view model comes from that map.
 */
package com.obdavex.chat.feature.settings.presentation.language;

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

import androidx.lifecycle.ViewModel;

@OriginatingElement(
    topLevelClass = AppLanguageViewModel.class
)
public final class AppLanguageViewModelModule {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class AppLanguageViewModelBindsModule {
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(AppLanguageViewModel.class)
    public abstract ViewModel bindViewModel(AppLanguageViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class AppLanguageViewModelKeyModule {
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(AppLanguageViewModel.class)
    public static boolean provide() {
      // Only the key's presence in the set is used; the value itself is a marker.
      return true;
    }
  }
}
