/*
 * Holds the token and privacy consent recovered from legacy uni-app storage.
 */
package com.obdavex.chat.core.datastore.migration

data class UniAppStorageSnapshot(
    val token: String? = null,
    val privacyAccepted: Boolean = false
)
