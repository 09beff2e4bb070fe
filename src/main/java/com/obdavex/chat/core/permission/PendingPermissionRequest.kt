/*
 * Bundles requested permissions, their disclosures and grant policy with a callback taking a
 * String-to-Boolean result map.
 */
package com.obdavex.chat.core.permission

data class PendingPermissionRequest(
    val permissions: List<String>,
    val disclosure: PermissionDisclosure,
    val permissionDisclosures: Map<String, PermissionDisclosure>,
    val grantPolicy: PermissionGrantPolicy,
    val onResult: (Map<String, Boolean>) -> Unit,
)
