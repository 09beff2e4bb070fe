/*
 * Makes AvatarVerificationViewModel resolvable by class through Hilt. One module binds the
 * injected view model into the view-model map under its class key, in the view model component.
 * The other adds that same key, with the value true, to the key set held in the activity-retained
 * component.
 */
package com.obdavex.chat.feature.me.presentation.authentication.avatar;

import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = AvatarVerificationViewModel.class
)
public final class AvatarVerificationViewModelHiltModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class AvatarVerificationViewModelBindsModule {
    @Binds
    @dagger.multibindings.IntoMap
    @LazyClassKey(AvatarVerificationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(AvatarVerificationViewModel vm);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class AvatarVerificationViewModelProvidesModule {
    @Provides
    @dagger.multibindings.IntoMap
    @LazyClassKey(AvatarVerificationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      return true;
    }
  }
}
