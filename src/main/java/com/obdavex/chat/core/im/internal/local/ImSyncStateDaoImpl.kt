/*
 * Stores one paging cursor per account and sync key in the `chat_sync_state` table through Room.
 * `upsert` writes a row through an adapter that pairs an INSERT with an UPDATE, and the UPDATE
 * matches on `ownerUserId` plus `syncKey`. `find` reads back at most one row, and
 * `deleteForAccount` clears every key for one owner. Each call runs through `performSuspending` on
 * the shared `RoomDatabase`: writes run as writable transactions, while `find` runs read-only with
 * no transaction.
 */
package com.obdavex.chat.core.im.internal.local

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@StabilityInferred(parameters = 0)
internal class ImSyncStateDaoImpl(
  private val __db: RoomDatabase,
) : ImSyncStateDao {
  /**
   * Room's upsert runs the insert first and falls back to the update only when the insert hits a
   * unique-constraint conflict on the row's key.
   */
  private val upsertAdapter: EntityUpsertAdapter<ImSyncStateEntity>
  init {
    this.upsertAdapter = EntityUpsertAdapter<ImSyncStateEntity>(object : EntityInsertAdapter<ImSyncStateEntity>() {
      // The column order here fixes the bind indices 1 to 6 used below, so adding a column means
      // changing both together.
      protected override fun createQuery(): String = "INSERT INTO `chat_sync_state` (`ownerUserId`,`syncKey`,`nextPage`,`hasNext`,`oldestServerMessageId`,`lastSyncedAtMillis`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ImSyncStateEntity) {
        statement.bindText(1, entity.ownerUserId)
        statement.bindText(2, entity.syncKey)
        statement.bindLong(3, entity.nextPage.toLong())
        // `hasNext` is stored as the integer 1 or 0, and `find` reads any nonzero value back as
        // true.
        val _tmp: Int = if (entity.hasNext) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        val _tmpOldestServerMessageId: Long? = entity.oldestServerMessageId
        // A missing `oldestServerMessageId` becomes SQL NULL rather than 0, so `find` can tell "no
        // oldest id yet" apart from an id of 0.
        if (_tmpOldestServerMessageId == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpOldestServerMessageId)
        }
        statement.bindLong(6, entity.lastSyncedAtMillis)
      }
    }, object : EntityDeleteOrUpdateAdapter<ImSyncStateEntity>() {
      protected override fun createQuery(): String = "UPDATE `chat_sync_state` SET `ownerUserId` = ?,`syncKey` = ?,`nextPage` = ?,`hasNext` = ?,`oldestServerMessageId` = ?,`lastSyncedAtMillis` = ? WHERE `ownerUserId` = ? AND `syncKey` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ImSyncStateEntity) {
        statement.bindText(1, entity.ownerUserId)
        statement.bindText(2, entity.syncKey)
        statement.bindLong(3, entity.nextPage.toLong())
        val _tmp: Int = if (entity.hasNext) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        val _tmpOldestServerMessageId: Long? = entity.oldestServerMessageId
        if (_tmpOldestServerMessageId == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpOldestServerMessageId)
        }
        statement.bindLong(6, entity.lastSyncedAtMillis)
        // Indices 7 and 8 bind the entity's own key into the WHERE clause, so an update rewrites
        // the row it matched and never moves it to another key.
        statement.bindText(7, entity.ownerUserId)
        statement.bindText(8, entity.syncKey)
      }
    })
  }

  /**
   * The write runs inside a transaction, so the insert attempt and any update fallback commit
   * together.
   */
  public override suspend fun upsert(entity: ImSyncStateEntity): Unit = performSuspending(__db, false, true) { _connection ->
    this.upsertAdapter.upsert(_connection, entity)
  }

  /**
   * Returns null when no row exists for this owner and key pair.
   */
  public override suspend fun find(ownerUserId: String, syncKey: String): ImSyncStateEntity? {
    val _sql: String = """
        |
        |        SELECT * FROM chat_sync_state
        |        WHERE ownerUserId = ? AND syncKey = ?
        |        LIMIT 1
        |        
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, ownerUserId)
        _argIndex = 2
        _stmt.bindText(_argIndex, syncKey)
        // Columns are looked up by name because of `SELECT *`, and this throws if the table lacks
        // a column the entity needs.
        val _columnIndexOfOwnerUserId: Int = getColumnIndexOrThrow(_stmt, "ownerUserId")
        val _columnIndexOfSyncKey: Int = getColumnIndexOrThrow(_stmt, "syncKey")
        val _columnIndexOfNextPage: Int = getColumnIndexOrThrow(_stmt, "nextPage")
        val _columnIndexOfHasNext: Int = getColumnIndexOrThrow(_stmt, "hasNext")
        val _columnIndexOfOldestServerMessageId: Int = getColumnIndexOrThrow(_stmt, "oldestServerMessageId")
        val _columnIndexOfLastSyncedAtMillis: Int = getColumnIndexOrThrow(_stmt, "lastSyncedAtMillis")
        val _result: ImSyncStateEntity?
        if (_stmt.step()) {
          val _tmpOwnerUserId: String
          _tmpOwnerUserId = _stmt.getText(_columnIndexOfOwnerUserId)
          val _tmpSyncKey: String
          _tmpSyncKey = _stmt.getText(_columnIndexOfSyncKey)
          val _tmpNextPage: Int
          // `nextPage` is read as a 64-bit value and narrowed with `toInt`, so a stored value
          // outside the Int range would wrap.
          _tmpNextPage = _stmt.getLong(_columnIndexOfNextPage).toInt()
          val _tmpHasNext: Boolean
          _tmpHasNext = _stmt.getLong(_columnIndexOfHasNext).toInt() != 0
          val _tmpOldestServerMessageId: Long?
          if (_stmt.isNull(_columnIndexOfOldestServerMessageId)) {
            _tmpOldestServerMessageId = null
          } else {
            _tmpOldestServerMessageId = _stmt.getLong(_columnIndexOfOldestServerMessageId)
          }
          val _tmpLastSyncedAtMillis: Long
          _tmpLastSyncedAtMillis = _stmt.getLong(_columnIndexOfLastSyncedAtMillis)
          _result = ImSyncStateEntity(_tmpOwnerUserId, _tmpSyncKey, _tmpNextPage, _tmpHasNext,
              _tmpOldestServerMessageId, _tmpLastSyncedAtMillis)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every sync key for the account; an owner with no rows makes this a no-op.
   */
  public override suspend fun deleteForAccount(ownerUserId: String) {
    val _sql: String = "DELETE FROM chat_sync_state WHERE ownerUserId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, ownerUserId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The entity's columns are only text, integers and a nullable long, so no converter classes
     * are listed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
