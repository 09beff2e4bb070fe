/*
 * Registers the edit profile assets view model with Hilt through two nested modules. One binds the
 * class into the view model map inside the view model component. The other adds the class key to
 * the key set, with the value true, inside the activity retained component.
 */
package com.obdavex.chat.feature.profile.presentation.edit.assets;

import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = EditProfileAssetsViewModel.class
)
public final class EditProfileAssetsHiltModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class EditProfileAssetsBindingModule {
    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(EditProfileAssetsViewModel.class)
    public abstract ViewModel binds(EditProfileAssetsViewModel vm);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class EditProfileAssetsEnabledModule {
    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(EditProfileAssetsViewModel.class)
    public static boolean provides() {
      // The enabled provider's isEnabled reads this method directly, so the provider's value
      // follows whatever is returned here.
      return true;
    }
  }
}
