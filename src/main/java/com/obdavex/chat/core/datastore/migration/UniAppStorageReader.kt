package com.obdavex.chat.core.datastore.migration

/**
 * Source of the legacy uni-app storage snapshot read by the migration.
 */
interface UniAppStorageReader {
    suspend fun read(): UniAppStorageSnapshot
}
