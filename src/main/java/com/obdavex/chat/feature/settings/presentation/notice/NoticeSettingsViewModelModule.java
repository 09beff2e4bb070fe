/*
 * Registers NoticeSettingsViewModel with Hilt through two nested modules, both keyed by the same
 * lazy class key. One binds the view model into the ViewModel map of the view-model component. The
 * other adds its key to a key set at activity-retained scope, which Hilt consults to decide
 * whether a requested view model comes from that map.
 */
package com.obdavex.chat.feature.settings.presentation.notice;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

@OriginatingElement(
    topLevelClass = NoticeSettingsViewModel.class
)
public final class NoticeSettingsViewModelModule {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class NoticeSettingsViewModelBindsModule {
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(NoticeSettingsViewModel.class)
    public abstract ViewModel bindViewModel(NoticeSettingsViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class NoticeSettingsViewModelKeyModule {
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(NoticeSettingsViewModel.class)
    public static boolean provide() {
      // Only the key's presence in the set is used; the value itself is a marker.
      return true;
    }
  }
}
