/*
 * Holds an owner's disclosures plus callbacks for both dialog outcomes.
 */
package com.obdavex.chat.core.permission

internal data class ActivePermissionSettingsDialog(
    val owner: Any,
    val disclosures: List<PermissionDisclosure>,
    val onOpenSettings: () -> Unit,
    val onCancel: () -> Unit,
)
