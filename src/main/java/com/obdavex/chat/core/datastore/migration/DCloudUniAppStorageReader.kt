/*
 * Gathers the legacy user, token and agree entries plus a scok value into a UniAppStorageSnapshot.
 * On the IO dispatcher, read() takes the entries from the DCStorage database, opened read-only and
 * closed after querying, or else from a SharedPreferences file. It then passes each value through
 * readLegacyDbFile and hands the mapped values and scok to buildSnapshot.
 */
package com.obdavex.chat.core.datastore.migration

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
internal class DCloudUniAppStorageReader @Inject constructor(
    @ApplicationContext private val appContext: Context,
) : UniAppStorageReader {

    // Reads the legacy entries from the SQLite store when present, otherwise from SharedPreferences.
    override suspend fun read(): UniAppStorageSnapshot = withContext(Dispatchers.IO) {
        val namespace = ""
        val databaseFile = appContext.getDatabasePath("DCStorage")
        // The SharedPreferences fallback runs both when the database file is missing and when
        // readDatabaseEntries returns null because its table is absent.
        val entries = if (databaseFile.isFile) {
            SQLiteDatabase.openDatabase(
                databaseFile.path,
                null,
                SQLiteDatabase.OPEN_READONLY,
            ).use { database -> readDatabaseEntries(database, namespace) }
        } else {
            null
        } ?: readSharedPreferencesEntries(namespace)

        val scok = appContext.getSharedPreferences(namespace, Context.MODE_PRIVATE)
            .getString("scok", null)
        val storages = entries.mapValues { (_, value) ->
            readLegacyDbFile(
                value = value,
                filesDir = appContext.filesDir,
                appId = namespace,
            )
        }

        buildSnapshot(storages, scok)
    }

    private fun readDatabaseEntries(
        database: SQLiteDatabase,
        redirectNamespace: String,
    ): Map<String, String>? {
        val tableName = storageDirectoryName(redirectNamespace)
        val tableExists = database.rawQuery(
            "SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
            arrayOf(tableName),
        ).use { cursor -> cursor.moveToFirst() }
        // Returning null rather than an empty map is what triggers the fallback. A table that
        // exists but holds none of the keys gives an empty map and no fallback.
        if (!tableExists) return null

        return buildMap {
            database.rawQuery(
                "SELECT \"key\", \"value\" FROM \"$tableName\" WHERE \"key\" IN (?, ?, ?)",
                LEGACY_KEYS,
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    put(cursor.getString(0), cursor.getString(1))
                }
            }
        }
    }

    private fun readSharedPreferencesEntries(redirectNamespace: String): Map<String, String> {
        val storage = appContext.getSharedPreferences(
            "${redirectNamespace}_storages",
            Context.MODE_PRIVATE,
        )
        return buildMap {
            for (key in LEGACY_KEYS) {
                // Keys that are missing are skipped, so the map can have zero to three entries.
                storage.getString(key, null)?.let { put(key, it) }
            }
        }
    }

    private companion object {
        /**
         * The array fills the three placeholders of the IN clause in order, so adding a key also
         * needs another placeholder there.
         */
        val LEGACY_KEYS = arrayOf("user", "token", "agree")
    }
}
