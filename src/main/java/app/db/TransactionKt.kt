/*
 * Runs a block inside a SQLite transaction and commits only if the block returns without throwing.
 */
package app.db

import android.database.sqlite.SQLiteDatabase

inline fun <T> SQLiteDatabase.runInTransaction(
    exclusive: Boolean = true,
    block: (SQLiteDatabase) -> T,
): T {
    if (exclusive) beginTransaction() else beginTransactionNonExclusive()
    return try {
        val result = block(this)
        // An exception skips this line, so endTransaction rolls the work back.
        setTransactionSuccessful()
        result
    } finally {
        endTransaction()
    }
}
