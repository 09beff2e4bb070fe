/*
 * Decides from stored preferences whether legacy uni-app keys still need migrating.
 */
package com.obdavex.chat.core.datastore.migration

import androidx.datastore.preferences.core.Preferences
import com.obdavex.chat.core.datastore.PreferenceKeys

/**
 * 迁移状态标记
 */
object MigrationFlags {
    /**
     * 检查本地 native session 是否缺失，并且尚未处理旧 uni-app keys。
     */
    fun needsMigration(prefs: Preferences): Boolean = isMigrationPending(prefs)

    /**
     * Pending only when there is no session token and the managed flag is absent or false, so a
     * missing flag counts as not true.
     */
    fun isMigrationPending(prefs: Preferences): Boolean =
        prefs[PreferenceKeys.SESSION_TOKEN_KEY] == null &&
            prefs[PreferenceKeys.NATIVE_SESSION_MANAGED_KEY] != true
}
