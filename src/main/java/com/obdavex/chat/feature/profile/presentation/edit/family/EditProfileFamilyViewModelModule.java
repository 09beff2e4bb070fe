/*
 * Registers the family edit view model with Hilt through two nested modules that share one lazy
 * class key. The activity-retained module puts a true entry into the key-set map so the key is
 * known. The view-model-scoped module binds the concrete view model into the ViewModel map under
 * that key. EditProfileFamilyKeySetProvider calls provideEnabled directly.
 */
package com.obdavex.chat.feature.profile.presentation.edit.family;

import androidx.lifecycle.ViewModel;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = EditProfileFamilyViewModel.class
)
public final class EditProfileFamilyViewModelModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class EditProfileFamilyKeyModule {
    // Marks the view model as present in the key set
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(EditProfileFamilyViewModel.class)
    @Provides
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      return true;
    }
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class EditProfileFamilyBindingModule {
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(EditProfileFamilyViewModel.class)
    @dagger.Binds
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel bindViewModel(EditProfileFamilyViewModel vm);
  }
}
