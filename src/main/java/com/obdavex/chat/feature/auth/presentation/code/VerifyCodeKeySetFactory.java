/*
 * Supplies the Boolean key-set entry for VerifyCodeViewModel by delegating to its module's
 * isEnabled, so get always returns true. A single stateless instance is shared through a lazily
 * initialized holder class.
 */
package com.obdavex.chat.feature.auth.presentation.code;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class VerifyCodeKeySetFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provideEnabled();
    }

    public static VerifyCodeKeySetFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns a primitive that get then autoboxes into a Boolean.
     */
    public static boolean provideEnabled() {
        return VerifyCodeViewModelModule.IsEnabledModule.isEnabled();
    }

    public static final class InstanceHolder {
        public static final VerifyCodeKeySetFactory INSTANCE = new VerifyCodeKeySetFactory();
    }
}
