/*
 * Supplies the Boolean stored under SettingsViewModel's key in the Hilt view model key set. It
 * delegates to the module's isEnabled, which always returns true.
 */
package com.obdavex.chat.feature.settings.presentation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class SettingsViewModelKeySetProvider implements Factory<Boolean> {

    /**
     * Lazy holder idiom: INSTANCE is created the first time getInstance touches this class, and
     * that one stateless instance is reused afterwards.
     */
    public static final class InstanceHolder {
        public static final SettingsViewModelKeySetProvider INSTANCE = new SettingsViewModelKeySetProvider();
    }

    public static SettingsViewModelKeySetProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provideEnabled() {
        return SettingsViewModelModule.SettingsViewModelFlags.isEnabled();
    }

    @Override
    public Boolean get() {
        return Boolean.valueOf(provideEnabled());
    }
}
