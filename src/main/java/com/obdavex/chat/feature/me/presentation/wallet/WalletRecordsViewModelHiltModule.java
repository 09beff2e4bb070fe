/*
 * Registers WalletRecordsViewModel with Hilt's ViewModel lookup through two nested modules. The
 * key module, installed in the activity-retained component, puts an entry keyed by the
 * WalletRecordsViewModel class into the key set. The binding module, installed in the ViewModel
 * component, maps the same class key to the injected instance as a ViewModel.
 */
package com.obdavex.chat.feature.me.presentation.wallet;

import dagger.multibindings.IntoMap;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = WalletRecordsViewModel.class)
public final class WalletRecordsViewModelHiltModule {
  // Registers WalletRecordsViewModel in the Hilt ViewModel key set.
  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class WalletRecordsViewModelKeyModule {
    @IntoMap
    @dagger.multibindings.LazyClassKey(WalletRecordsViewModel.class)
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      // Constant true; the entry's class key, not this value, names the view model.
      return true;
    }
  }

  // Binds WalletRecordsViewModel into the Hilt ViewModel map.
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class WalletRecordsViewModelBindingModule {
    @IntoMap
    @dagger.multibindings.LazyClassKey(WalletRecordsViewModel.class)
    @Binds
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(WalletRecordsViewModel vm);
  }
}
