package com.obdavex.chat.feature.message.systemnotice.presentation;

import C7.a_2;
import S7.d_2;
import S7.f_2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@a_2(
    topLevelClass = SystemNoticeViewModel.class
)
public final class SystemNoticeViewModelHiltModules {
  /**
   * Puts SystemNoticeViewModel into the ViewModel map, keyed by its class.
   */
  @Module
  @InstallIn(r7.f_2.class)
  public static abstract class SystemNoticeBindsModule {
    @d_2
    @f_2(SystemNoticeViewModel.class)
    @Binds
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(
        SystemNoticeViewModel viewModel);
  }

  @Module
  @InstallIn(r7.b_2.class)
  public static final class SystemNoticeKeyModule {
    /**
     * Adds SystemNoticeViewModel to the key set. The returned value is always true.
     */
    @d_2
    @f_2(SystemNoticeViewModel.class)
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
