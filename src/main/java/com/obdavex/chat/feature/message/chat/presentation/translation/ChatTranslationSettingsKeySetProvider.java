/*
 * Supplies, through one shared factory instance, the Boolean entry that marks
 * ChatTranslationSettingsViewModel in the HiltViewModelMap key set. get and isEnabled both return
 * ChatTranslationFeatureFlagModule.provideFeatureEnabled, which returns true.
 */
package com.obdavex.chat.feature.message.chat.presentation.translation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Provides the HiltViewModelMap key-set entry for ChatTranslationSettingsViewModel.
 */
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class ChatTranslationSettingsKeySetProvider implements Factory<Boolean> {
    
    public static ChatTranslationSettingsKeySetProvider getInstance() {
        return ChatTranslationKeySetInstanceHolder.INSTANCE;
    }

    public static boolean isEnabled() {
        return ChatTranslationSettingsModule.ChatTranslationFeatureFlagModule.provideFeatureEnabled();
    }
    
    @Override
    public Boolean get() {
        return isEnabled();
    }

    /**
     * Nested holder class, so INSTANCE is created only when it is first read, through the JVM's
     * lazy class initialization.
     */
    public static final class ChatTranslationKeySetInstanceHolder {
        public static final ChatTranslationSettingsKeySetProvider INSTANCE = new ChatTranslationSettingsKeySetProvider();
    }
}
