/*
 * Hooks FeaturedMemberViewModel into Hilt's view model lookup through two modules that share the
 * FeaturedMemberViewModel class as map key. FeaturedMemberFlagModule, in the activity-retained
 * component, adds that key with value true to the HiltViewModelMap key set.
 * FeaturedMemberViewModelBinding, in the view model component, binds the concrete class as a
 * ViewModel under the same key in the HiltViewModelMap.
 */
package com.obdavex.chat.feature.me.presentation.featuredmember;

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

@OriginatingElement(topLevelClass = FeaturedMemberViewModel.class)
public final class FeaturedMemberViewModelModule {
    @Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class FeaturedMemberFlagModule {
        @LazyClassKey(FeaturedMemberViewModel.class)
        @IntoMap
        @HiltViewModelMap.KeySet
        @Provides
        public static boolean isEnabled() {
            return true;
        }

        public FeaturedMemberFlagModule() {
        }
    }

    @Module
    @InstallIn(ViewModelComponent.class)
    public static abstract class FeaturedMemberViewModelBinding {
        @Binds
        @HiltViewModelMap
        @IntoMap
        @LazyClassKey(FeaturedMemberViewModel.class)
        public abstract ViewModel bindViewModel(FeaturedMemberViewModel featuredMemberViewModel);

        public FeaturedMemberViewModelBinding() {
        }
    }
}
