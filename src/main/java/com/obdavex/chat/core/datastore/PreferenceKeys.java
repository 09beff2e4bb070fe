/*
 * Holds the Preferences keys used by the datastore package: one string key for the session token
 * and four boolean flags. Each key is created once as a static field. The INSTANCE object and its
 * getters return those same fields, so static access and getter access see identical keys. A key
 * with another name or type addresses a different entry in the store.
 */
package com.obdavex.chat.core.datastore;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

@StabilityInferred(parameters = 0)
public final class PreferenceKeys {
    @org.jetbrains.annotations.NotNull
    public static final PreferenceKeys INSTANCE = new PreferenceKeys();

    /**
     * The stored name is what locates saved data, so renaming this or any other key string makes
     * values written under the old name unreachable.
     */
    @org.jetbrains.annotations.NotNull
    public static final Preferences.Key<String> SESSION_TOKEN_KEY = PreferencesKeys.stringKey("encrypted_session_token");

    @org.jetbrains.annotations.NotNull
    public static final Preferences.Key<Boolean> GUIDE_COMPLETED_KEY = PreferencesKeys.booleanKey("guide_completed");

    @org.jetbrains.annotations.NotNull
    public static final Preferences.Key<Boolean> PRIVACY_ACCEPTED_KEY = PreferencesKeys.booleanKey("privacy_accepted");

    @org.jetbrains.annotations.NotNull
    public static final Preferences.Key<Boolean> UNIAPP_STORAGE_MIGRATED_KEY = PreferencesKeys.booleanKey("uniapp_storage_migrated");

    @org.jetbrains.annotations.NotNull
    public static final Preferences.Key<Boolean> NATIVE_SESSION_MANAGED_KEY = PreferencesKeys.booleanKey("native_session_managed");

    /**
     * Private so INSTANCE is the only object of this class.
     */
    private PreferenceKeys() {
    }

    @org.jetbrains.annotations.NotNull
    public final Preferences.Key<String> getSESSION_TOKEN_KEY() {
        return SESSION_TOKEN_KEY;
    }

    @org.jetbrains.annotations.NotNull
    public final Preferences.Key<Boolean> getGUIDE_COMPLETED_KEY() {
        return GUIDE_COMPLETED_KEY;
    }

    @org.jetbrains.annotations.NotNull
    public final Preferences.Key<Boolean> getNATIVE_SESSION_MANAGED_KEY() {
        return NATIVE_SESSION_MANAGED_KEY;
    }

    @org.jetbrains.annotations.NotNull
    public final Preferences.Key<Boolean> getPRIVACY_ACCEPTED_KEY() {
        return PRIVACY_ACCEPTED_KEY;
    }

    @org.jetbrains.annotations.NotNull
    public final Preferences.Key<Boolean> getUNIAPP_STORAGE_MIGRATED_KEY() {
        return UNIAPP_STORAGE_MIGRATED_KEY;
    }
}
