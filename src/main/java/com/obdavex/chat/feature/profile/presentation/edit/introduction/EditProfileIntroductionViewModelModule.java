/*
 * Registers the introduction edit view model with Hilt through two nested modules that key it by
 * the same lazy class key. The activity-retained module adds a true entry to the key-set map so
 * the view model is known to exist. The view-model-scoped module binds the concrete instance into
 * the ViewModel map under that key. EditProfileIntroductionKeySetProvider reads provideEnabled
 * directly.
 */
package com.obdavex.chat.feature.profile.presentation.edit.introduction;

import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.Provides;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = EditProfileIntroductionViewModel.class
)
public final class EditProfileIntroductionViewModelModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class EditProfileIntroductionKeyModule {
    // Marks the view model as present in the key set
    @IntoMap
    @LazyClassKey(EditProfileIntroductionViewModel.class)
    @Provides
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      return true;
    }
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class EditProfileIntroductionBindingModule {
    @IntoMap
    @LazyClassKey(EditProfileIntroductionViewModel.class)
    @dagger.Binds
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel bindViewModel(EditProfileIntroductionViewModel vm);
  }
}
