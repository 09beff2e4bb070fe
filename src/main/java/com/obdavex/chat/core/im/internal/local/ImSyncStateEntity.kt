/*
 * Stores one chat_sync_state row per owner and sync key, holding paging progress. The defaults
 * mean page 0, more pages expected, no oldest id and never synced.
 */
package com.obdavex.chat.core.im.internal.local

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.Entity

@StabilityInferred(parameters = 1)
@Entity(
    tableName = "chat_sync_state",
    primaryKeys = ["ownerUserId", "syncKey"],
)
internal data class ImSyncStateEntity(
    val ownerUserId: String,
    val syncKey: String,
    val nextPage: Int = 0,
    val hasNext: Boolean = true,
    val oldestServerMessageId: Long? = null,
    val lastSyncedAtMillis: Long = 0L,
)
