/*
 * Hooks IdentityVerificationViewModel into Hilt's per-class view-model lookup in two steps. The
 * binds module in the view model component files the instance under its class key. The provides
 * module in the activity-retained component records the same key in the key set with the value
 * true.
 */
package com.obdavex.chat.feature.me.presentation.authentication.identity;

import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = IdentityVerificationViewModel.class
)
public final class IdentityVerificationViewModelHiltModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class IdentityVerificationViewModelBindsModule {
    @Binds
    @dagger.multibindings.IntoMap
    @LazyClassKey(IdentityVerificationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(IdentityVerificationViewModel vm);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class IdentityVerificationViewModelProvidesModule {
    @Provides
    @dagger.multibindings.IntoMap
    @LazyClassKey(IdentityVerificationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      // Fixed at true; returning a value is how the key gets into the set.
      return true;
    }
  }
}
