/*
 * Turns a single permission, a collection or an array into a List and hands it to the one onSubmit
 * callback.
 */
package com.obdavex.chat.core.permission

/**
 * The constructor is internal, so only code in this module can create a launcher.
 */
class PermissionRequestLauncher internal constructor(
    private val onSubmit: (List<String>) -> Unit,
) {
    fun requestPermission(permission: String) {
        onSubmit(listOf(permission))
    }

    fun requestPermissions(permissions: Collection<String>) {
        onSubmit(permissions.toList())
    }

    fun requestPermissionArray(permissions: Array<String>) {
        onSubmit(permissions.toList())
    }
}
