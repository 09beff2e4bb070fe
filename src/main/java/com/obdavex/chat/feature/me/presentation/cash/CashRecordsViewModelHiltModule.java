package com.obdavex.chat.feature.me.presentation.cash;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@C7.a_2(
    topLevelClass = CashRecordsViewModel.class
)
public final class CashRecordsViewModelHiltModule {
  @Module
  @InstallIn(r7.f_2.class)
  public abstract static class CashRecordsViewModelBindsModule {
    /**
     * Puts the concrete type into the HiltViewModelMap under its class key for lookup as a
     * ViewModel.
     */
    @Binds
    @S7.d_2
    @S7.f_2(CashRecordsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(CashRecordsViewModel vm);
  }

  @Module
  @InstallIn(r7.b_2.class)
  public static final class CashRecordsViewModelProvidesModule {
    /**
     * Adds the class key to the HiltViewModelMap.KeySet; the value is always true.
     */
    @Provides
    @S7.d_2
    @S7.f_2(CashRecordsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      return true;
    }
  }
}
