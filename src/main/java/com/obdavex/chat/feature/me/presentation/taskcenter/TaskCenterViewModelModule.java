package com.obdavex.chat.feature.me.presentation.taskcenter;

import multibindings.IntoMap;
import multibindings.ViewModelKey;

import androidx.lifecycle.ViewModel;

import codegen.OriginatingElement;

import components.ActivityRetainedComponent;
import components.ViewModelComponent;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@OriginatingElement(topLevelClass = TaskCenterViewModel.class)
public final class TaskCenterViewModelModule {
    /**
     * Adds TaskCenterViewModel to Hilt's key set with value true, marking it as built through the
     * injected map; installed at activity-retained scope.
     */
    @Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class TaskCenterFlagModule {
        @ViewModelKey(TaskCenterViewModel.class)
        @IntoMap
        @HiltViewModelMap.KeySet
        @Provides
        public static boolean isEnabled() {
            return true;
        }

        public TaskCenterFlagModule() {
        }
    }

    /**
     * Binds TaskCenterViewModel into Hilt's ViewModel map; the key must match the flag module's
     * class key.
     */
    @Module
    @InstallIn(ViewModelComponent.class)
    public static abstract class TaskCenterViewModelBinding {
        @Binds
        @HiltViewModelMap
        @IntoMap
        @ViewModelKey(TaskCenterViewModel.class)
        public abstract ViewModel bindViewModel(TaskCenterViewModel taskCenterViewModel);

        public TaskCenterViewModelBinding() {
        }
    }
}
