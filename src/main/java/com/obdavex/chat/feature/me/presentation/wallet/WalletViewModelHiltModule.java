package com.obdavex.chat.feature.me.presentation.wallet;

import S7.d_2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@C7.a_2(topLevelClass = WalletViewModel.class)
public final class WalletViewModelHiltModule {
  // Registers WalletViewModel in the Hilt ViewModel key set.
  @Module
  @InstallIn(r7.b_2.class)
  public static final class WalletViewModelKeyModule {
    @d_2
    @S7.f_2(WalletViewModel.class)
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      return true;
    }
  }

  // Binds WalletViewModel into the Hilt ViewModel map.
  @Module
  @InstallIn(r7.f_2.class)
  public abstract static class WalletViewModelBindingModule {
    @d_2
    @S7.f_2(WalletViewModel.class)
    @Binds
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(WalletViewModel vm);
  }
}
