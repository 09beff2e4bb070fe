/*
 * Registers EditProfileWorkViewModel with Hilt's view model lookup. One module binds the view
 * model into a class-keyed map in the view model component, and the other marks that class key as
 * present in the activity-retained component.
 */
package com.obdavex.chat.feature.profile.presentation.edit.work;

import androidx.lifecycle.ViewModel;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = EditProfileWorkViewModel.class
)
public final class EditProfileWorkHiltModule {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class ViewModelFactoryBindingModule {
    @IntoMap
    @LazyClassKey(EditProfileWorkViewModel.class)
    @Binds
    @HiltViewModelMap
    public abstract ViewModel bindViewModelFactory(EditProfileWorkViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class ViewModelKeySetModule {
    @IntoMap
    @LazyClassKey(EditProfileWorkViewModel.class)
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provideKeySetEnabled() {
      return true;
    }
  }
}
