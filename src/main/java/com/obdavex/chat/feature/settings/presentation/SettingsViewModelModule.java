/*
 * Declares two Hilt modules for SettingsViewModel. The one installed in the activity-retained
 * component adds SettingsViewModel's class key, with value true, to the view model key set. The
 * one installed in the view model component binds the injected SettingsViewModel as a ViewModel in
 * the view model map under the same lazy class key.
 */
package com.obdavex.chat.feature.settings.presentation;

import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@OriginatingElement(topLevelClass = SettingsViewModel.class)
public final class SettingsViewModelModule {

    // Registers SettingsViewModel's key in the Hilt view model key set.
    @Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class SettingsViewModelFlags {
        @IntoMap
        @LazyClassKey(SettingsViewModel.class)
        @Provides
        @HiltViewModelMap.KeySet
        public static boolean isEnabled() {
            // The key set and the map must use the same class key, or the view model cannot be
            // looked up.
            return true;
        }
    }

    // Binds SettingsViewModel into the Hilt view model map.
    @Module
    @InstallIn(ViewModelComponent.class)
    public static abstract class SettingsViewModelBindings {
        @IntoMap
        @LazyClassKey(SettingsViewModel.class)
        @Binds
        @HiltViewModelMap
        public abstract ViewModel bindViewModel(SettingsViewModel settingsViewModel);
    }
}
