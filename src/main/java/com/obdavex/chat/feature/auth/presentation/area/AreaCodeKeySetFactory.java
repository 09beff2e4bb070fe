/*
 * Supplies the Boolean key-set entry for AreaCodeViewModel by delegating to the module's
 * isEnabled, so get always returns true. One stateless instance is shared through a lazily
 * initialized holder.
 */
package com.obdavex.chat.feature.auth.presentation.area;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class AreaCodeKeySetFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provideEnabled();
    }

    public static AreaCodeKeySetFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns a primitive that get then autoboxes into a Boolean.
     */
    public static boolean provideEnabled() {
        return AreaCodeViewModelModule.IsEnabledModule.isEnabled();
    }

    public static final class InstanceHolder {
        public static final AreaCodeKeySetFactory INSTANCE = new AreaCodeKeySetFactory();
    }
}
