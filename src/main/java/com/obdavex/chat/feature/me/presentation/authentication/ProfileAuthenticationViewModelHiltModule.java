/*
 * Registers ProfileAuthenticationViewModel with Hilt's view-model lookup in two halves. The binds
 * module, installed in the view model component, maps the class key to the injected instance. The
 * provides module, installed in the activity-retained component, adds the same key to the key set
 * that lists which classes may be requested.
 */
package com.obdavex.chat.feature.me.presentation.authentication;

import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = ProfileAuthenticationViewModel.class
)
public final class ProfileAuthenticationViewModelHiltModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class ProfileAuthenticationViewModelBindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(ProfileAuthenticationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(ProfileAuthenticationViewModel vm);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class ProfileAuthenticationViewModelProvidesModule {
    @Provides
    @IntoMap
    @LazyClassKey(ProfileAuthenticationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      // The value is fixed; the map entry is what places the class key in the set.
      return true;
    }
  }
}
