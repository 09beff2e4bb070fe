/*
 * Returns legacy stored values as text, reading prefixed values from a file confined to the app's
 * dbfile directory, and builds a hash-based storage directory name.
 */
package com.obdavex.chat.core.datastore.migration

import java.io.File
import kotlin.math.abs

fun readLegacyDbFile(
    value: String,
    filesDir: File,
    appId: String,
): String {
    if (!value.startsWith("DCDBFile_")) return value

    val migratedFile = File(value.removePrefix("DCDBFile_")).canonicalFile
    val expectedDirectory = File(filesDir, "apps/$appId/dbfile").canonicalFile
    // Canonical paths undo .. segments, and only direct children of the directory pass; any other
    // path throws IllegalStateException.
    check(migratedFile.parentFile == expectedDirectory) {
        "Legacy storage file is outside the app storage directory"
    }
    return migratedFile.readText()
}

/**
 * Storage name built from the absolute value of the app id's String.hashCode().
 */
fun storageDirectoryName(appId: String): String =
    "DC_${abs(appId.hashCode())}_storage"
