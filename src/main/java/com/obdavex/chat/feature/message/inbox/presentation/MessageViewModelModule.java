/*
 * Registers MessageViewModel with Hilt in two halves. One module, in the activity component, adds
 * true to the HiltViewModelMap key set. The other, in the ViewModel component, binds the ViewModel
 * into the HiltViewModelMap. Both are keyed by the same lazy class key, so both must change
 * together when the class is renamed or moved.
 */
package com.obdavex.chat.feature.message.inbox.presentation;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ViewModelComponent;

import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

@OriginatingElement(topLevelClass = MessageViewModel.class)
public final class MessageViewModelModule {

    @Module
    @InstallIn(ActivityComponent.class)
    public static final class MessageFeatureFlagModule {
        @IntoMap
        @LazyClassKey(MessageViewModel.class)
        @Provides
        @HiltViewModelMap.KeySet
        public static boolean provideFeatureEnabled() {
            return true;
        }
    }

    @Module
    @InstallIn(ViewModelComponent.class)
    public static abstract class MessageBindingModule {
        
        /**
         * Binds the injected MessageViewModel as a ViewModel and constructs nothing here.
         */
        @IntoMap
        @LazyClassKey(MessageViewModel.class)
        @Binds
        @HiltViewModelMap
        public abstract ViewModel bindLifecycleViewModel(MessageViewModel messageViewModel);
    }
}
