/*
 * Registers PointRecordsViewModel with Hilt by class key in two modules. PointRecordsFlagModule,
 * installed in the activity-retained component, puts the key with value true into the
 * HiltViewModelMap key set. PointRecordsViewModelBinding, installed in the view model component,
 * binds the concrete view model to ViewModel in the HiltViewModelMap under the same key, so it can
 * be found by class.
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

@OriginatingElement(topLevelClass = PointRecordsViewModel.class)
public final class PointRecordsViewModelModule {
    @Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class PointRecordsFlagModule {
        @LazyClassKey(PointRecordsViewModel.class)
        @IntoMap
        @HiltViewModelMap.KeySet
        @Provides
        public static boolean isEnabled() {
            // PointRecordsEnabledFactory reads this value directly, so both stay in step.
            return true;
        }

        public PointRecordsFlagModule() {
        }
    }

    @Module
    @InstallIn(ViewModelComponent.class)
    public static abstract class PointRecordsViewModelBinding {
        @Binds
        @HiltViewModelMap
        @IntoMap
        @LazyClassKey(PointRecordsViewModel.class)
        public abstract ViewModel bindViewModel(PointRecordsViewModel pointRecordsViewModel);

        public PointRecordsViewModelBinding() {
        }
    }
}
