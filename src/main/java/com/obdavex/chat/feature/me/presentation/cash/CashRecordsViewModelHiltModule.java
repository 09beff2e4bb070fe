/*
 * Registers CashRecordsViewModel for lookup by class. The binds module, in the view model
 * component, maps the class key to the injected instance. The provides module, in the
 * activity-retained component, puts the same key into the key set with the value true.
 */
package com.obdavex.chat.feature.me.presentation.cash;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = CashRecordsViewModel.class
)
public final class CashRecordsViewModelHiltModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class CashRecordsViewModelBindsModule {
    @Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(CashRecordsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(CashRecordsViewModel vm);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class CashRecordsViewModelProvidesModule {
    @Provides
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(CashRecordsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      // The value is constant; the entry's class key carries the information.
      return true;
    }
  }
}
