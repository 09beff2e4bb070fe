/*
 * Registers the want-to-talk edit view model with Hilt through two nested modules that use the
 * same lazy class key. The activity-retained module adds a true entry to the key-set map so the
 * key is listed. The view-model-scoped module binds the concrete view model into the ViewModel map
 * under that key. EditProfileWantToTalkKeySetProvider calls provideEnabled directly.
 */
package com.obdavex.chat.feature.profile.presentation.edit.wanttotalk;

import androidx.lifecycle.ViewModel;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = EditProfileWantToTalkViewModel.class
)
public final class EditProfileWantToTalkViewModelModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class EditProfileWantToTalkKeyModule {
    // Marks the view model as present in the key set
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(EditProfileWantToTalkViewModel.class)
    @Provides
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      return true;
    }
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class EditProfileWantToTalkBindingModule {
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(EditProfileWantToTalkViewModel.class)
    @dagger.Binds
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel bindViewModel(EditProfileWantToTalkViewModel vm);
  }
}
