/*
 * Registers ChatTranslationSettingsViewModel with Hilt in two halves. One module, installed in the
 * activity component, adds true to the HiltViewModelMap key set. The other, installed in the
 * ViewModel component, puts the ViewModel into the HiltViewModelMap. Both use the same lazy class
 * key, so they must move together if the class is renamed.
 */
package com.obdavex.chat.feature.message.chat.presentation.translation;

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

@OriginatingElement(topLevelClass = ChatTranslationSettingsViewModel.class)
public final class ChatTranslationSettingsModule {

    @Module
    @InstallIn(ActivityComponent.class)
    public static final class ChatTranslationFeatureFlagModule {
        /**
         * The true value enters the key set under this ViewModel's class key.
         */
        @IntoMap
        @LazyClassKey(ChatTranslationSettingsViewModel.class)
        @Provides
        @HiltViewModelMap.KeySet
        public static boolean provideFeatureEnabled() {
            return true;
        }
    }

    @Module
    @InstallIn(ViewModelComponent.class)
    public static abstract class ChatTranslationBindingModule {
        /**
         * Binds the injected instance as a ViewModel and builds nothing itself.
         */
        @IntoMap
        @LazyClassKey(ChatTranslationSettingsViewModel.class)
        @Binds
        @HiltViewModelMap
        public abstract ViewModel bindLifecycleViewModel(ChatTranslationSettingsViewModel chatTranslationSettingsViewModel);
    }
}
