/*
 * Wraps a lambda as a migration, run on SupportSQLite databases through migrateDatabase.
 */
package migration

import androidx.sqlite.db.SupportSQLiteDatabase

class CallbackMigration(
    startVersion: Int,
    endVersion: Int,
    val migrateCallback: (SupportSQLiteDatabase) -> Unit,
) : MigrationBase(startVersion, endVersion) {

    override fun migrateDatabase(db: SupportSQLiteDatabase) {
        migrateCallback(db)
    }
}
