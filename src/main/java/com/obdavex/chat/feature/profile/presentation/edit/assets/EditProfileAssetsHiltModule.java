package com.obdavex.chat.feature.profile.presentation.edit.assets;

import S7.d_2;
import S7.f_2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@C7.a_2(
    topLevelClass = EditProfileAssetsViewModel.class
)
public final class EditProfileAssetsHiltModule {
  @Module
  @InstallIn(r7.f_2.class)
  public abstract static class EditProfileAssetsBindingModule {
    /**
     * Puts the assets view model into the Hilt view-model map under its class key.
     */
    @Binds
    @HiltViewModelMap
    @d_2
    @f_2(EditProfileAssetsViewModel.class)
    public abstract ViewModel binds(EditProfileAssetsViewModel vm);
  }

  @Module
  @InstallIn(r7.b_2.class)
  public static final class EditProfileAssetsEnabledModule {
    /**
     * Returning true places this class key in the Hilt view-model key set. The enabled provider
     * reads this same method.
     */
    @Provides
    @HiltViewModelMap.KeySet
    @d_2
    @f_2(EditProfileAssetsViewModel.class)
    public static boolean provides() {
      return true;
    }
  }
}
