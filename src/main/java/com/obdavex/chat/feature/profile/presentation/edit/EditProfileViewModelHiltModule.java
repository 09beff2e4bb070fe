/*
 * Registers the edit profile view model with Hilt through two nested modules. One binds the class
 * into the view model map inside the view model component. The other adds the class key to the key
 * set, with the value true, inside the activity retained component.
 */
package com.obdavex.chat.feature.profile.presentation.edit;

import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = EditProfileViewModel.class
)
public final class EditProfileViewModelHiltModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class EditProfileViewModelBindingModule {
    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(EditProfileViewModel.class)
    public abstract ViewModel binds(EditProfileViewModel vm);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class EditProfileViewModelEnabledModule {
    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(EditProfileViewModel.class)
    public static boolean provides() {
      // The enabled provider's isEnabled reads this method directly, so the provider's value
      // follows whatever is returned here.
      return true;
    }
  }
}
