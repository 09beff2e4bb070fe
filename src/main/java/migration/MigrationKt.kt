package migration

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * A convenience function to create a [MigrationBase] from start and end version,
 * and an action that runs on a [SupportSQLiteDatabase] connection.
 *
 * @param start the start version
 * @param end the end version
 * @param migrate the lambda migration logic
 * @return a [MigrationBase]
 */
fun createMigration(
    start: Int,
    end: Int,
    migrate: (SupportSQLiteDatabase) -> Unit
): MigrationBase {
    // Only the database overload is supplied, so other connection types make migrateConnection
    // throw.
    return CallbackMigration(start, end, migrate)
}
