/*
 * Registers SystemNoticeViewModel with Hilt. SystemNoticeBindsModule, installed in the
 * ViewModelComponent, puts the view model into the ViewModel map under its class.
 * SystemNoticeKeyModule, installed in the ActivityRetainedComponent, adds the same class key with
 * the value true to the key set map.
 */
package com.obdavex.chat.feature.message.systemnotice.presentation;

import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@OriginatingElement(
    topLevelClass = SystemNoticeViewModel.class
)
public final class SystemNoticeViewModelHiltModules {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public static abstract class SystemNoticeBindsModule {
    @IntoMap
    @LazyClassKey(SystemNoticeViewModel.class)
    @Binds
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(
        SystemNoticeViewModel viewModel);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class SystemNoticeKeyModule {
    @IntoMap
    @LazyClassKey(SystemNoticeViewModel.class)
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is fixed, so only the presence of the class key in the key set map distinguishes
      // this entry.
      return true;
    }
  }
}
