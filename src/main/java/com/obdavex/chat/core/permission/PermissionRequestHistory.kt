/*
 * Records in private SharedPreferences which permission strings have been requested, using one
 * boolean key per permission name. markRequested batches its writes into one edit, and
 * wasRequested returns false for any name never marked.
 */
package com.obdavex.chat.core.permission

import android.content.Context
import android.content.SharedPreferences

internal class PermissionRequestHistory(
    context: Context,
) {
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun markRequested(permissions: List<String>) {
        val editor = prefs.edit()
        permissions.forEach { permission ->
            editor.putBoolean(permission, true)
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply()
    }

    fun wasRequested(permission: String): Boolean {
        return prefs.getBoolean(permission, false)
    }

    private companion object {
        const val PREFS_NAME = "runtime_permission_request_history"
    }
}
