/*
 * Pairs an owner identity with the disclosures shown in its notice.
 */
package com.obdavex.chat.core.permission

internal data class ActivePermissionNotice(
    val owner: Any,
    val disclosures: List<PermissionDisclosure>,
)
