package com.obdavex.chat.feature.settings.presentation.account;

import S7.d_2;
import S7.f_2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@C7.a_2(
    topLevelClass = AccountSettingsViewModel.class
)
public final class AccountSettingsViewModelModule {
  /**
   * Publishes the view model as a ViewModel under its class key, which must match KeySetModule's.
   */
  @Module
  @InstallIn(r7.f_2.class)
  public abstract static class ViewModelBindingModule {
    @Binds
    @d_2
    @f_2(AccountSettingsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(AccountSettingsViewModel viewModel);
  }

  @InstallIn(r7.b_2.class)
  @Module
  public static final class KeySetModule {
    @Provides
    @d_2
    @f_2(AccountSettingsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Always true; the entry only lists the view model's key.
      return true;
    }
  }
}
