package migration

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.driver.SupportSQLiteConnection

/**
 * Migration from [startVersion] to [endVersion]. Subclasses override one of the migrate functions.
 */
abstract class MigrationBase(@JvmField public val startVersion: Int, @JvmField public val endVersion: Int) {

    /**
     * A subclass overriding only migrateDatabase still fails for any connection that is not SupportSQLiteConnection.
     */
    open fun migrateConnection(connection: SQLiteConnection) {
        if(connection is SupportSQLiteConnection) {
            migrateDatabase(connection.db)
        } else {
            throw NotImplementedError("Migration functionality with a provided SQLiteDriver requires overriding the migrate(SQLiteConnection) function.")
        }
    }

    /**
     * Throws when neither function is overridden, so a missing migration fails loudly instead of
     * being skipped.
     */
    open fun migrateDatabase(db: SupportSQLiteDatabase) {
        throw NotImplementedError("Migration functionality with a SupportSQLiteDatabase (without a provided SQLiteDriver) requires overriding the migrate(SupportSQLiteDatabase) function.")
    }

}
