package com.obdavex.chat.feature.me.presentation.featuredmember;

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

@OriginatingElement(topLevelClass = FeaturedMemberViewModel.class)
public final class FeaturedMemberViewModelModule {
    /**
     * Adds the ViewModel class to Hilt's key set with value true, marking it as built through the
     * injected map; lives at activity-retained scope.
     */
    @Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class FeaturedMemberFlagModule {
        @ViewModelKey(FeaturedMemberViewModel.class)
        @IntoMap
        @HiltViewModelMap.KeySet
        @Provides
        public static boolean isEnabled() {
            return true;
        }

        public FeaturedMemberFlagModule() {
        }
    }

    /**
     * Binds the ViewModel into Hilt's ViewModel map; its key must name the same class as the flag
     * module's.
     */
    @Module
    @InstallIn(ViewModelComponent.class)
    public static abstract class FeaturedMemberViewModelBinding {
        @Binds
        @HiltViewModelMap
        @IntoMap
        @ViewModelKey(FeaturedMemberViewModel.class)
        public abstract ViewModel bindViewModel(FeaturedMemberViewModel featuredMemberViewModel);

        public FeaturedMemberViewModelBinding() {
        }
    }
}
