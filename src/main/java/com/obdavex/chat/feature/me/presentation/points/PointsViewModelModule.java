/*
 * Adds PointsViewModel to Hilt's class-keyed view model maps. PointsFlagModule, in the
 * activity-retained component, contributes the PointsViewModel key with value true to the
 * HiltViewModelMap key set, and PointsViewModelBinding, in the view model component, binds the
 * concrete PointsViewModel as ViewModel under that key in the HiltViewModelMap.
 */
package com.obdavex.chat.feature.me.presentation.points;

import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@OriginatingElement(topLevelClass = PointsViewModel.class)
public final class PointsViewModelModule {
    @Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class PointsFlagModule {
        @LazyClassKey(PointsViewModel.class)
        @IntoMap
        @HiltViewModelMap.KeySet
        @Provides
        public static boolean isEnabled() {
            // Also read directly by PointsEnabledFactory, so changing it changes what that factory
            // returns.
            return true;
        }

        public PointsFlagModule() {
        }
    }

    @Module
    @InstallIn(ViewModelComponent.class)
    public static abstract class PointsViewModelBinding {
        @Binds
        @HiltViewModelMap
        @IntoMap
        @LazyClassKey(PointsViewModel.class)
        public abstract ViewModel bindViewModel(PointsViewModel pointsViewModel);

        public PointsViewModelBinding() {
        }
    }
}
