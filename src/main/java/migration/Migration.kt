package migration

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.driver.SupportSQLiteConnection

/**
 * Hook that runs on a database connection.
 *
 * <p>
 * A connection that wraps a [SupportSQLiteDatabase] is passed on to [migrateDatabase].
 * By default nothing else happens.
 */
interface Migration {
    /**
     * Runs migrations on a native SQLite connection.
     */
    fun migrateConnection(connection: SQLiteConnection) {
        // Other connection types are silently ignored here, while MigrationBase throws for them.
        if (connection is SupportSQLiteConnection) {
            migrateDatabase(connection.db)
        }
    }

    /**
     * Runs migrations on SupportSQLite database.
     */
    fun migrateDatabase(db: SupportSQLiteDatabase) {
    }
}
