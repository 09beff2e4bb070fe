/*
 * Makes CashViewModel available by class. The binds module in the view model component maps its
 * class key to the injected instance. The provides module in the activity-retained component adds
 * that key, with the value true, to the key set.
 */
package com.obdavex.chat.feature.me.presentation.cash;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = CashViewModel.class
)
public final class CashViewModelHiltModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class CashViewModelBindsModule {
    @Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(CashViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(CashViewModel vm);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class CashViewModelProvidesModule {
    @Provides
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(CashViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      return true;
    }
  }
}
