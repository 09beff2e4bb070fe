package com.obdavex.chat.feature.profile.presentation.edit.education;

import S7.d_2;
import S7.f_2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@C7.a_2(
    topLevelClass = EditProfileEducationViewModel.class
)
public final class EditProfileEducationViewModelModule {
  @Module
  @InstallIn(r7.f_2.class)
  public abstract static class BindsModule {
    @Binds
    @d_2
    @f_2(
        EditProfileEducationViewModel.class
    )
    @HiltViewModelMap
    public abstract ViewModel bindFactory(EditProfileEducationViewModel viewModel);
  }

  /**
   * Installed in a different component from BindsModule.
   */
  @Module
  @InstallIn(r7.b_2.class)
  public static final class KeyModule {
    @Provides
    @d_2
    @f_2(
        EditProfileEducationViewModel.class
    )
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
