package com.obdavex.chat.feature.profile.presentation.edit;

import S7.d_2;
import S7.f_2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@C7.a_2(
    topLevelClass = EditProfileViewModel.class
)
public final class EditProfileViewModelHiltModule {
  @Module
  @InstallIn(r7.f_2.class)
  public abstract static class EditProfileViewModelBindingModule {
    /**
     * Puts the edit view model into the Hilt view-model map under its class key.
     */
    @Binds
    @HiltViewModelMap
    @d_2
    @f_2(EditProfileViewModel.class)
    public abstract ViewModel binds(EditProfileViewModel vm);
  }

  @Module
  @InstallIn(r7.b_2.class)
  public static final class EditProfileViewModelEnabledModule {
    /**
     * Returning true places this class key in the Hilt view-model key set. The enabled provider
     * reads this same method.
     */
    @Provides
    @HiltViewModelMap.KeySet
    @d_2
    @f_2(EditProfileViewModel.class)
    public static boolean provides() {
      return true;
    }
  }
}
