/*
 * Registers WalletViewModel with Hilt's ViewModel lookup in two parts. The key module in the
 * activity-retained component adds a WalletViewModel class-keyed entry to the key set. The binding
 * module in the ViewModel component maps that key to the injected WalletViewModel, exposed as
 * ViewModel.
 */
package com.obdavex.chat.feature.me.presentation.wallet;

import dagger.multibindings.IntoMap;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = WalletViewModel.class)
public final class WalletViewModelHiltModule {
  // Registers WalletViewModel in the Hilt ViewModel key set.
  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class WalletViewModelKeyModule {
    @IntoMap
    @dagger.multibindings.LazyClassKey(WalletViewModel.class)
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      // Fixed true value; the class key on the entry carries the identity.
      return true;
    }
  }

  // Binds WalletViewModel into the Hilt ViewModel map.
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class WalletViewModelBindingModule {
    @IntoMap
    @dagger.multibindings.LazyClassKey(WalletViewModel.class)
    @Binds
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(WalletViewModel vm);
  }
}
