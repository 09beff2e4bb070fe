package com.obdavex.chat.feature.settings.presentation.blocked;

import S7.d_2;
import S7.f_2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@C7.a_2(
    topLevelClass = BlockedUsersViewModel.class
)
public final class BlockedUsersViewModelModule {
  /**
   * Exposes the view model as a ViewModel under its class key; KeySetModule must use the same key.
   */
  @Module
  @InstallIn(r7.f_2.class)
  public abstract static class ViewModelBindingModule {
    @Binds
    @d_2
    @f_2(BlockedUsersViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(BlockedUsersViewModel viewModel);
  }

  @InstallIn(r7.b_2.class)
  @Module
  public static final class KeySetModule {
    @Provides
    @d_2
    @f_2(BlockedUsersViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Always true; the entry only lists the view model's key.
      return true;
    }
  }
}
