/*
 * Supplies, through one shared factory instance, the Boolean entry that marks MessageViewModel in
 * the HiltViewModelMap key set. get and isEnabled both return
 * MessageFeatureFlagModule.provideFeatureEnabled, which returns true.
 */
package com.obdavex.chat.feature.message.inbox.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Provides the HiltViewModelMap key-set entry for MessageViewModel.
 */
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class MessageViewModelKeySetProvider implements Factory<Boolean> {
    
    public static MessageViewModelKeySetProvider getInstance() {
        return MessageKeySetInstanceHolder.INSTANCE;
    }

    public static boolean isEnabled() {
        return MessageViewModelModule.MessageFeatureFlagModule.provideFeatureEnabled();
    }
    
    @Override
    public Boolean get() {
        return isEnabled();
    }

    /**
     * Nested holder class, so the JVM creates INSTANCE only when it is first read.
     */
    public static final class MessageKeySetInstanceHolder {
        public static final MessageViewModelKeySetProvider INSTANCE = new MessageViewModelKeySetProvider();
    }
}
