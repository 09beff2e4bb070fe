/*
 * Stores and queries chat messages in the chat_messages table through Room, turning MessageEntity
 * values into bound SQL parameters and result rows back into MessageEntity objects. Whole-row
 * writes go through four adapters built once in init, all sharing one 22-column bind order.
 * Filtered updates and lookups prepare inline SQL, bind by position, step, and close the statement
 * in finally; the Int-returning updates report getTotalChangedRows. Writes run on a writable
 * connection inside a transaction, one-shot reads on a read-only connection, and observeRecent
 * returns a Flow that re-queries whenever chat_messages changes. mergeRemote, mergeCallUpdate and
 * acknowledge run the superclass bodies inside one transaction, and every WHERE clause filters on
 * ownerUserId.
 */
package com.obdavex.chat.core.im.internal.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Silences lint warnings caused by the underscore-prefixed class, field and local names used
 * throughout, and by the __db constructor parameter sharing its name with the __db field.
 */
@Suppress("ClassName", "NAME_SHADOWING", "LocalVariableName")
internal class MessageDao_Impl(
  __db: RoomDatabase,
) : MessageDao() {
  /**
   * Database that every operation runs against; performSuspending, performInTransactionSuspending
   * and createFlow receive it to obtain a connection. It is assigned from the same-named
   * constructor parameter in init.
   */
  private val __db: RoomDatabase

  /**
   * Insert adapter whose statement is INSERT OR IGNORE, so a conflicting row is skipped instead of
   * raising a constraint error; insert depends on this to report a skipped row rather than throw.
   */
  private val __insertOrIgnoreAdapterOfMessageEntity: EntityInsertAdapter<MessageEntity>

  /**
   * Deletes the row matching the entity's ownerUserId and localMessageId; no other field of the
   * passed entity is read.
   */
  private val __deleteAdapterOfMessageEntity: EntityDeleteOrUpdateAdapter<MessageEntity>

  /**
   * Full-row update that finds its target by ownerUserId and localMessageId; OR ABORT makes a
   * constraint violation fail the statement and throw instead of silently skipping it.
   */
  private val __updateOrAbortAdapterOfMessageEntity: EntityDeleteOrUpdateAdapter<MessageEntity>

  /**
   * Pairs a plain INSERT with a plain UPDATE. Room's upsert tries the insert first and falls back
   * to the update when the insert fails on a unique-key conflict, so one call either creates the
   * row or overwrites it.
   */
  private val __upsertionAdapterOfMessageEntity: EntityUpsertAdapter<MessageEntity>
  /**
   * Builds every adapter once per DAO instance. Each adapter supplies its SQL through createQuery
   * and fills the placeholders in bind, so the column list in the SQL and the bind positions must
   * always be edited together.
   */
  init {
    this.__db = __db
    this.__insertOrIgnoreAdapterOfMessageEntity = object : EntityInsertAdapter<MessageEntity>() {
      // The column order in this list fixes bind positions 1 to 22 used below. Adding or
      // reordering a column means changing this list, the count of VALUES placeholders and every
      // bind call, and doing the same in the three other adapters.
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `chat_messages` (`ownerUserId`,`localMessageId`,`serverMessageId`,`clientMessageId`,`conversationKey`,`conversationType`,`senderUserId`,`recipientUserId`,`messageType`,`payloadJson`,`rawFrameJson`,`serverTimestamp`,`sortTimestampMillis`,`localCreatedAtMillis`,`sendState`,`isRead`,`redPoint`,`translationText`,`translationFromLanguage`,`translationToLanguage`,`prompt`,`loveAssistantPayloadJson`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fills all 22 placeholders from the entity. bindText and bindLong take non-null values, so
      // each nullable field is tested first and written as SQL NULL when absent, while non-null
      // fields are bound directly.
      protected override fun bind(statement: SQLiteStatement, entity: MessageEntity) {
        statement.bindText(1, entity.ownerUserId)
        statement.bindText(2, entity.localMessageId)
        // A null serverMessageId is stored as SQL NULL; findPageBefore, markRead and
        // findUnreadServerMessageIds then exclude such rows through their IS NOT NULL conditions,
        // and updatePrompt cannot reach them.
        val _tmpServerMessageId: Long? = entity.serverMessageId
        if (_tmpServerMessageId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpServerMessageId)
        }
        // clientMessageId may also be NULL; findByClientMessageId can never match such a row,
        // because NULL is never equal to a bound value in SQL.
        val _tmpClientMessageId: String? = entity.clientMessageId
        if (_tmpClientMessageId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpClientMessageId)
        }
        statement.bindText(5, entity.conversationKey)
        // conversationType is stored as whatever text conversationTypeToStorage returns, and the
        // readers convert it back with conversationTypeFromStorage, so the two functions must
        // remain inverses or stored rows will decode wrongly.
        statement.bindText(6, StorageConverters.conversationTypeToStorage(entity.conversationType))
        statement.bindText(7, entity.senderUserId)
        statement.bindText(8, entity.recipientUserId)
        statement.bindText(9, entity.messageType)
        statement.bindText(10, entity.payloadJson)
        val _tmpRawFrameJson: String? = entity.rawFrameJson
        if (_tmpRawFrameJson == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpRawFrameJson)
        }
        val _tmpServerTimestamp: String? = entity.serverTimestamp
        if (_tmpServerTimestamp == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpServerTimestamp)
        }
        // Both timestamps are stored as integers. observeRecent orders by sortTimestampMillis and
        // breaks ties with localCreatedAtMillis, and findBySendStateBefore filters on
        // localCreatedAtMillis.
        statement.bindLong(13, entity.sortTimestampMillis)
        statement.bindLong(14, entity.localCreatedAtMillis)
        // sendState is stored as converter text; markFailedIfPending, markFailedIfPendingOrSent
        // and findBySendStateBefore compare against the same converted text, so a change in the
        // converter's output would stop those conditions from matching rows already stored.
        statement.bindText(15, StorageConverters.messageSendStateToStorage(entity.sendState))
        // SQLite has no boolean type, so isRead is stored as 1 or 0. Readers treat any nonzero
        // value as true, and the mark-read statements set and test the literal values 1 and 0.
        val _tmp: Int = if (entity.isRead) 1 else 0
        statement.bindLong(16, _tmp.toLong())
        // redPoint is an Int widened to Long for binding; the readers narrow it back with toInt.
        statement.bindLong(17, entity.redPoint.toLong())
        val _tmpTranslationText: String? = entity.translationText
        if (_tmpTranslationText == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpTranslationText)
        }
        val _tmpTranslationFromLanguage: String? = entity.translationFromLanguage
        if (_tmpTranslationFromLanguage == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpTranslationFromLanguage)
        }
        val _tmpTranslationToLanguage: String? = entity.translationToLanguage
        if (_tmpTranslationToLanguage == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpTranslationToLanguage)
        }
        val _tmpPrompt: String? = entity.prompt
        if (_tmpPrompt == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpPrompt)
        }
        val _tmpLoveAssistantPayloadJson: String? = entity.loveAssistantPayloadJson
        if (_tmpLoveAssistantPayloadJson == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpLoveAssistantPayloadJson)
        }
      }
    }
    this.__deleteAdapterOfMessageEntity = object : EntityDeleteOrUpdateAdapter<MessageEntity>() {
      protected override fun createQuery(): String =
          "DELETE FROM `chat_messages` WHERE `ownerUserId` = ? AND `localMessageId` = ?"

      // Only the two key columns are bound, so an entity carrying just the right ownerUserId and
      // localMessageId is enough to delete a row. If no row matches, handle changes nothing.
      protected override fun bind(statement: SQLiteStatement, entity: MessageEntity) {
        statement.bindText(1, entity.ownerUserId)
        statement.bindText(2, entity.localMessageId)
      }
    }
    this.__updateOrAbortAdapterOfMessageEntity = object : EntityDeleteOrUpdateAdapter<MessageEntity>() {
      // Sets every column, including ownerUserId and localMessageId themselves, from the entity.
      // The WHERE clause uses that same entity's key, so the key columns are rewritten with the
      // values they already hold.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `chat_messages` SET `ownerUserId` = ?,`localMessageId` = ?,`serverMessageId` = ?,`clientMessageId` = ?,`conversationKey` = ?,`conversationType` = ?,`senderUserId` = ?,`recipientUserId` = ?,`messageType` = ?,`payloadJson` = ?,`rawFrameJson` = ?,`serverTimestamp` = ?,`sortTimestampMillis` = ?,`localCreatedAtMillis` = ?,`sendState` = ?,`isRead` = ?,`redPoint` = ?,`translationText` = ?,`translationFromLanguage` = ?,`translationToLanguage` = ?,`prompt` = ?,`loveAssistantPayloadJson` = ? WHERE `ownerUserId` = ? AND `localMessageId` = ?"

      // Positions 1 to 22 follow the same layout as the insert adapter; positions 23 and 24 are
      // appended for the WHERE clause.
      protected override fun bind(statement: SQLiteStatement, entity: MessageEntity) {
        statement.bindText(1, entity.ownerUserId)
        statement.bindText(2, entity.localMessageId)
        val _tmpServerMessageId: Long? = entity.serverMessageId
        if (_tmpServerMessageId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpServerMessageId)
        }
        val _tmpClientMessageId: String? = entity.clientMessageId
        if (_tmpClientMessageId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpClientMessageId)
        }
        statement.bindText(5, entity.conversationKey)
        statement.bindText(6, StorageConverters.conversationTypeToStorage(entity.conversationType))
        statement.bindText(7, entity.senderUserId)
        statement.bindText(8, entity.recipientUserId)
        statement.bindText(9, entity.messageType)
        statement.bindText(10, entity.payloadJson)
        val _tmpRawFrameJson: String? = entity.rawFrameJson
        if (_tmpRawFrameJson == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpRawFrameJson)
        }
        val _tmpServerTimestamp: String? = entity.serverTimestamp
        if (_tmpServerTimestamp == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpServerTimestamp)
        }
        statement.bindLong(13, entity.sortTimestampMillis)
        statement.bindLong(14, entity.localCreatedAtMillis)
        statement.bindText(15, StorageConverters.messageSendStateToStorage(entity.sendState))
        val _tmp: Int = if (entity.isRead) 1 else 0
        statement.bindLong(16, _tmp.toLong())
        statement.bindLong(17, entity.redPoint.toLong())
        val _tmpTranslationText: String? = entity.translationText
        if (_tmpTranslationText == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpTranslationText)
        }
        val _tmpTranslationFromLanguage: String? = entity.translationFromLanguage
        if (_tmpTranslationFromLanguage == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpTranslationFromLanguage)
        }
        val _tmpTranslationToLanguage: String? = entity.translationToLanguage
        if (_tmpTranslationToLanguage == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpTranslationToLanguage)
        }
        val _tmpPrompt: String? = entity.prompt
        if (_tmpPrompt == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpPrompt)
        }
        val _tmpLoveAssistantPayloadJson: String? = entity.loveAssistantPayloadJson
        if (_tmpLoveAssistantPayloadJson == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpLoveAssistantPayloadJson)
        }
        // The key values are repeated for the WHERE clause. An entity whose key matches no row
        // leaves the table unchanged, and handle then counts zero rows.
        statement.bindText(23, entity.ownerUserId)
        statement.bindText(24, entity.localMessageId)
      }
    }
    // The insert half of the upsert is a plain INSERT without OR IGNORE, so a duplicate key raises
    // the constraint error that sends upsert to the update half.
    this.__upsertionAdapterOfMessageEntity = EntityUpsertAdapter<MessageEntity>(object : EntityInsertAdapter<MessageEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `chat_messages` (`ownerUserId`,`localMessageId`,`serverMessageId`,`clientMessageId`,`conversationKey`,`conversationType`,`senderUserId`,`recipientUserId`,`messageType`,`payloadJson`,`rawFrameJson`,`serverTimestamp`,`sortTimestampMillis`,`localCreatedAtMillis`,`sendState`,`isRead`,`redPoint`,`translationText`,`translationFromLanguage`,`translationToLanguage`,`prompt`,`loveAssistantPayloadJson`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // This uses the same 22-position layout as the other insert adapter. The insert and update
      // halves must bind identical values, or one upsert call would store different data depending
      // on which path ran.
      protected override fun bind(statement: SQLiteStatement, entity: MessageEntity) {
        statement.bindText(1, entity.ownerUserId)
        statement.bindText(2, entity.localMessageId)
        val _tmpServerMessageId: Long? = entity.serverMessageId
        if (_tmpServerMessageId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpServerMessageId)
        }
        val _tmpClientMessageId: String? = entity.clientMessageId
        if (_tmpClientMessageId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpClientMessageId)
        }
        statement.bindText(5, entity.conversationKey)
        statement.bindText(6, StorageConverters.conversationTypeToStorage(entity.conversationType))
        statement.bindText(7, entity.senderUserId)
        statement.bindText(8, entity.recipientUserId)
        statement.bindText(9, entity.messageType)
        statement.bindText(10, entity.payloadJson)
        val _tmpRawFrameJson: String? = entity.rawFrameJson
        if (_tmpRawFrameJson == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpRawFrameJson)
        }
        val _tmpServerTimestamp: String? = entity.serverTimestamp
        if (_tmpServerTimestamp == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpServerTimestamp)
        }
        statement.bindLong(13, entity.sortTimestampMillis)
        statement.bindLong(14, entity.localCreatedAtMillis)
        statement.bindText(15, StorageConverters.messageSendStateToStorage(entity.sendState))
        val _tmp: Int = if (entity.isRead) 1 else 0
        statement.bindLong(16, _tmp.toLong())
        statement.bindLong(17, entity.redPoint.toLong())
        val _tmpTranslationText: String? = entity.translationText
        if (_tmpTranslationText == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpTranslationText)
        }
        val _tmpTranslationFromLanguage: String? = entity.translationFromLanguage
        if (_tmpTranslationFromLanguage == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpTranslationFromLanguage)
        }
        val _tmpTranslationToLanguage: String? = entity.translationToLanguage
        if (_tmpTranslationToLanguage == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpTranslationToLanguage)
        }
        val _tmpPrompt: String? = entity.prompt
        if (_tmpPrompt == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpPrompt)
        }
        val _tmpLoveAssistantPayloadJson: String? = entity.loveAssistantPayloadJson
        if (_tmpLoveAssistantPayloadJson == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpLoveAssistantPayloadJson)
        }
      }
    }, object : EntityDeleteOrUpdateAdapter<MessageEntity>() {
      // The update half of the upsert runs only after the insert conflicts. It has no OR clause,
      // so SQLite applies its default conflict handling, which aborts the statement.
      protected override fun createQuery(): String =
          "UPDATE `chat_messages` SET `ownerUserId` = ?,`localMessageId` = ?,`serverMessageId` = ?,`clientMessageId` = ?,`conversationKey` = ?,`conversationType` = ?,`senderUserId` = ?,`recipientUserId` = ?,`messageType` = ?,`payloadJson` = ?,`rawFrameJson` = ?,`serverTimestamp` = ?,`sortTimestampMillis` = ?,`localCreatedAtMillis` = ?,`sendState` = ?,`isRead` = ?,`redPoint` = ?,`translationText` = ?,`translationFromLanguage` = ?,`translationToLanguage` = ?,`prompt` = ?,`loveAssistantPayloadJson` = ? WHERE `ownerUserId` = ? AND `localMessageId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: MessageEntity) {
        statement.bindText(1, entity.ownerUserId)
        statement.bindText(2, entity.localMessageId)
        val _tmpServerMessageId: Long? = entity.serverMessageId
        if (_tmpServerMessageId == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpServerMessageId)
        }
        val _tmpClientMessageId: String? = entity.clientMessageId
        if (_tmpClientMessageId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpClientMessageId)
        }
        statement.bindText(5, entity.conversationKey)
        statement.bindText(6, StorageConverters.conversationTypeToStorage(entity.conversationType))
        statement.bindText(7, entity.senderUserId)
        statement.bindText(8, entity.recipientUserId)
        statement.bindText(9, entity.messageType)
        statement.bindText(10, entity.payloadJson)
        val _tmpRawFrameJson: String? = entity.rawFrameJson
        if (_tmpRawFrameJson == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpRawFrameJson)
        }
        val _tmpServerTimestamp: String? = entity.serverTimestamp
        if (_tmpServerTimestamp == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpServerTimestamp)
        }
        statement.bindLong(13, entity.sortTimestampMillis)
        statement.bindLong(14, entity.localCreatedAtMillis)
        statement.bindText(15, StorageConverters.messageSendStateToStorage(entity.sendState))
        val _tmp: Int = if (entity.isRead) 1 else 0
        statement.bindLong(16, _tmp.toLong())
        statement.bindLong(17, entity.redPoint.toLong())
        val _tmpTranslationText: String? = entity.translationText
        if (_tmpTranslationText == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpTranslationText)
        }
        val _tmpTranslationFromLanguage: String? = entity.translationFromLanguage
        if (_tmpTranslationFromLanguage == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpTranslationFromLanguage)
        }
        val _tmpTranslationToLanguage: String? = entity.translationToLanguage
        if (_tmpTranslationToLanguage == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpTranslationToLanguage)
        }
        val _tmpPrompt: String? = entity.prompt
        if (_tmpPrompt == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpPrompt)
        }
        val _tmpLoveAssistantPayloadJson: String? = entity.loveAssistantPayloadJson
        if (_tmpLoveAssistantPayloadJson == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpLoveAssistantPayloadJson)
        }
        // The WHERE values come from the entity whose insert just failed, so the fallback update
        // rewrites the row that holds that entity's own ownerUserId and localMessageId.
        statement.bindText(23, entity.ownerUserId)
        statement.bindText(24, entity.localMessageId)
      }
    })
  }

  /**
   * Returns the result of insertAndReturnId: the new row's rowid when a row was written, or -1
   * when INSERT OR IGNORE skipped it because of a conflict such as an existing key. Callers can
   * use this to tell a fresh insert from a duplicate.
   */
  public override suspend fun insert(message: MessageEntity): Long = performSuspending(__db, false, true) { _connection ->
    var _result: Long = this@MessageDao_Impl.__insertOrIgnoreAdapterOfMessageEntity.insertAndReturnId(_connection,
        message)
    _result
  }

  /**
   * Writes the whole entity whether or not its key already exists, replacing every column of an
   * existing row. Unlike insert, it reports nothing about which path was taken.
   */
  public override suspend fun upsert(message: MessageEntity) {
    performSuspending(__db, false, true) { _connection ->
      this@MessageDao_Impl.__upsertionAdapterOfMessageEntity.upsert(_connection, message)
    }
  }

  /**
   * Replaces all columns of the row with the entity's key. A missing row is not created, and
   * because the count from handle is discarded, the caller cannot tell that the row was absent.
   */
  public override suspend fun update(message: MessageEntity) {
    performSuspending(__db, false, true) { _connection ->
      this@MessageDao_Impl.__updateOrAbortAdapterOfMessageEntity.handle(_connection, message)
    }
  }

  /**
   * Removes the row with the entity's key. Nothing is returned, so deleting a row that does not
   * exist passes without notice.
   */
  public override suspend fun delete(message: MessageEntity) {
    performSuspending(__db, false, true) { _connection ->
      this@MessageDao_Impl.__deleteAdapterOfMessageEntity.handle(_connection, message)
    }
  }

  /**
   * Removes every message stored for the owner, across all conversations, in one statement inside
   * the write transaction. No count is returned.
   */
  public override suspend fun deleteByOwner(ownerUserId: String) {
    performSuspending(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM chat_messages WHERE ownerUserId = ?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, ownerUserId)
        // step executes the DELETE. Its boolean result is ignored, because a DELETE yields no
        // result rows.
        _stmt.step()
      } finally {
        // Closing in finally releases the prepared statement even when binding or stepping throws.
        // Every inline statement below follows the same try/finally pattern.
        _stmt.close()
      }
    }
  }

  /**
   * Emits at most limit messages of one conversation for one owner, oldest first, and emits the
   * full list again each time chat_messages changes.
   */
  public override fun observeRecent(
    ownerUserId: String,
    conversationKey: String,
    limit: Int,
  ): Flow<List<MessageEntity>> {
    // The inner query keeps the newest rows by sortTimestampMillis, breaking ties with
    // localCreatedAtMillis, and the outer query puts them back in ascending order. With sort
    // timestamps 10, 20, 30 and 40 and a limit of 2, the inner query keeps 40 and 30, and the
    // outer query returns 30 then 40. A limit of 0 gives an empty list, and SQLite treats a
    // negative LIMIT as no limit.
    val _sql: String = """
        |
        |        SELECT * FROM (
        |            SELECT * FROM chat_messages
        |            WHERE ownerUserId = ? AND conversationKey = ?
        |            ORDER BY sortTimestampMillis DESC, localCreatedAtMillis DESC
        |            LIMIT ?
        |        )
        |        ORDER BY sortTimestampMillis ASC, localCreatedAtMillis ASC
        |        
        """.trimMargin()
    // createFlow is given the single table name chat_messages, so any change to that table,
    // including writes made through the other methods here, makes the block run again and emit a
    // fresh list. inTransaction is false because the read is one SELECT.
    return createFlow(__db, false, arrayOf("chat_messages"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, ownerUserId)
        _argIndex = 2
        _stmt.bindText(_argIndex, conversationKey)
        _argIndex = 3
        // limit is widened to Long for binding. It is the third placeholder because the LIMIT sits
        // in the inner query after the two WHERE values.
        _stmt.bindLong(_argIndex, limit.toLong())
        // Column positions are looked up by name once per run, before stepping, so the column
        // order of SELECT * does not matter. A column that is absent from the result throws here
        // rather than letting the code read the wrong field.
        val _columnIndexOfOwnerUserId: Int = getColumnIndexOrThrow(_stmt, "ownerUserId")
        val _columnIndexOfLocalMessageId: Int = getColumnIndexOrThrow(_stmt, "localMessageId")
        val _columnIndexOfServerMessageId: Int = getColumnIndexOrThrow(_stmt, "serverMessageId")
        val _columnIndexOfClientMessageId: Int = getColumnIndexOrThrow(_stmt, "clientMessageId")
        val _columnIndexOfConversationKey: Int = getColumnIndexOrThrow(_stmt, "conversationKey")
        val _columnIndexOfConversationType: Int = getColumnIndexOrThrow(_stmt, "conversationType")
        val _columnIndexOfSenderUserId: Int = getColumnIndexOrThrow(_stmt, "senderUserId")
        val _columnIndexOfRecipientUserId: Int = getColumnIndexOrThrow(_stmt, "recipientUserId")
        val _columnIndexOfMessageType: Int = getColumnIndexOrThrow(_stmt, "messageType")
        val _columnIndexOfPayloadJson: Int = getColumnIndexOrThrow(_stmt, "payloadJson")
        val _columnIndexOfRawFrameJson: Int = getColumnIndexOrThrow(_stmt, "rawFrameJson")
        val _columnIndexOfServerTimestamp: Int = getColumnIndexOrThrow(_stmt, "serverTimestamp")
        val _columnIndexOfSortTimestampMillis: Int = getColumnIndexOrThrow(_stmt, "sortTimestampMillis")
        val _columnIndexOfLocalCreatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "localCreatedAtMillis")
        val _columnIndexOfSendState: Int = getColumnIndexOrThrow(_stmt, "sendState")
        val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "isRead")
        val _columnIndexOfRedPoint: Int = getColumnIndexOrThrow(_stmt, "redPoint")
        val _columnIndexOfTranslationText: Int = getColumnIndexOrThrow(_stmt, "translationText")
        val _columnIndexOfTranslationFromLanguage: Int = getColumnIndexOrThrow(_stmt, "translationFromLanguage")
        val _columnIndexOfTranslationToLanguage: Int = getColumnIndexOrThrow(_stmt, "translationToLanguage")
        val _columnIndexOfPrompt: Int = getColumnIndexOrThrow(_stmt, "prompt")
        val _columnIndexOfLoveAssistantPayloadJson: Int = getColumnIndexOrThrow(_stmt, "loveAssistantPayloadJson")
        val _result: MutableList<MessageEntity> = mutableListOf()
        // Each step moves to the next row, and the loop ends when step returns false, so an empty
        // conversation gives an empty list, never null.
        while (_stmt.step()) {
          val _item: MessageEntity
          val _tmpOwnerUserId: String
          _tmpOwnerUserId = _stmt.getText(_columnIndexOfOwnerUserId)
          val _tmpLocalMessageId: String
          _tmpLocalMessageId = _stmt.getText(_columnIndexOfLocalMessageId)
          val _tmpServerMessageId: Long?
          if (_stmt.isNull(_columnIndexOfServerMessageId)) {
            _tmpServerMessageId = null
          } else {
            _tmpServerMessageId = _stmt.getLong(_columnIndexOfServerMessageId)
          }
          val _tmpClientMessageId: String?
          if (_stmt.isNull(_columnIndexOfClientMessageId)) {
            _tmpClientMessageId = null
          } else {
            _tmpClientMessageId = _stmt.getText(_columnIndexOfClientMessageId)
          }
          val _tmpConversationKey: String
          _tmpConversationKey = _stmt.getText(_columnIndexOfConversationKey)
          val _tmpConversationType: ConversationType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfConversationType)
          // Turns the stored text back into ConversationType; what happens with unrecognised text
          // is decided inside StorageConverters.
          _tmpConversationType = StorageConverters.conversationTypeFromStorage(_tmp)
          val _tmpSenderUserId: String
          _tmpSenderUserId = _stmt.getText(_columnIndexOfSenderUserId)
          val _tmpRecipientUserId: String
          _tmpRecipientUserId = _stmt.getText(_columnIndexOfRecipientUserId)
          val _tmpMessageType: String
          _tmpMessageType = _stmt.getText(_columnIndexOfMessageType)
          val _tmpPayloadJson: String
          _tmpPayloadJson = _stmt.getText(_columnIndexOfPayloadJson)
          val _tmpRawFrameJson: String?
          if (_stmt.isNull(_columnIndexOfRawFrameJson)) {
            _tmpRawFrameJson = null
          } else {
            _tmpRawFrameJson = _stmt.getText(_columnIndexOfRawFrameJson)
          }
          val _tmpServerTimestamp: String?
          if (_stmt.isNull(_columnIndexOfServerTimestamp)) {
            _tmpServerTimestamp = null
          } else {
            _tmpServerTimestamp = _stmt.getText(_columnIndexOfServerTimestamp)
          }
          val _tmpSortTimestampMillis: Long
          _tmpSortTimestampMillis = _stmt.getLong(_columnIndexOfSortTimestampMillis)
          val _tmpLocalCreatedAtMillis: Long
          _tmpLocalCreatedAtMillis = _stmt.getLong(_columnIndexOfLocalCreatedAtMillis)
          val _tmpSendState: MessageSendState
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfSendState)
          // sendState is decoded with the converter that matches messageSendStateToStorage, which
          // the adapters use when writing.
          _tmpSendState = StorageConverters.messageSendStateFromStorage(_tmp_1)
          val _tmpIsRead: Boolean
          val _tmp_2: Int
          // isRead is read as a Long, narrowed to Int and compared with 0, so 1, and any other
          // nonzero value, maps to true.
          _tmp_2 = _stmt.getLong(_columnIndexOfIsRead).toInt()
          _tmpIsRead = _tmp_2 != 0
          val _tmpRedPoint: Int
          // toInt keeps only the low 32 bits, so a stored redPoint outside the Int range would
          // wrap around instead of failing.
          _tmpRedPoint = _stmt.getLong(_columnIndexOfRedPoint).toInt()
          val _tmpTranslationText: String?
          if (_stmt.isNull(_columnIndexOfTranslationText)) {
            _tmpTranslationText = null
          } else {
            _tmpTranslationText = _stmt.getText(_columnIndexOfTranslationText)
          }
          val _tmpTranslationFromLanguage: String?
          if (_stmt.isNull(_columnIndexOfTranslationFromLanguage)) {
            _tmpTranslationFromLanguage = null
          } else {
            _tmpTranslationFromLanguage = _stmt.getText(_columnIndexOfTranslationFromLanguage)
          }
          val _tmpTranslationToLanguage: String?
          if (_stmt.isNull(_columnIndexOfTranslationToLanguage)) {
            _tmpTranslationToLanguage = null
          } else {
            _tmpTranslationToLanguage = _stmt.getText(_columnIndexOfTranslationToLanguage)
          }
          val _tmpPrompt: String?
          if (_stmt.isNull(_columnIndexOfPrompt)) {
            _tmpPrompt = null
          } else {
            _tmpPrompt = _stmt.getText(_columnIndexOfPrompt)
          }
          val _tmpLoveAssistantPayloadJson: String?
          if (_stmt.isNull(_columnIndexOfLoveAssistantPayloadJson)) {
            _tmpLoveAssistantPayloadJson = null
          } else {
            _tmpLoveAssistantPayloadJson = _stmt.getText(_columnIndexOfLoveAssistantPayloadJson)
          }
          // The constructor arguments are positional and follow the column order. Reordering
          // MessageEntity's parameters would silently swap values of the same type, such as
          // senderUserId and recipientUserId, without any compile error.
          _item = MessageEntity(_tmpOwnerUserId,_tmpLocalMessageId,_tmpServerMessageId,_tmpClientMessageId,_tmpConversationKey,_tmpConversationType,_tmpSenderUserId,_tmpRecipientUserId,_tmpMessageType,_tmpPayloadJson,_tmpRawFrameJson,_tmpServerTimestamp,_tmpSortTimestampMillis,_tmpLocalCreatedAtMillis,_tmpSendState,_tmpIsRead,_tmpRedPoint,_tmpTranslationText,_tmpTranslationFromLanguage,_tmpTranslationToLanguage,_tmpPrompt,_tmpLoveAssistantPayloadJson)
          _result.add(_item)
        }
        // The finished list becomes the Flow's next emission; the statement is closed in finally
        // either way.
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Sets the three translation columns on one message, found by owner and localMessageId, and
   * returns how many rows changed, which is 0 when nothing matches. A null language argument
   * writes SQL NULL and so clears any earlier value; translationText itself cannot be null.
   */
  public override suspend fun updateTranslation(
    ownerUserId: String,
    localMessageId: String,
    translationText: String,
    translationFromLanguage: String?,
    translationToLanguage: String?,
  ): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        |
        |        UPDATE chat_messages
        |        SET translationText = ?,
        |            translationFromLanguage = ?,
        |            translationToLanguage = ?
        |        WHERE ownerUserId = ? AND localMessageId = ?
        |        
        """.trimMargin()
    // The binding order follows the placeholders: the three SET values first, then the two WHERE
    // keys at positions 4 and 5.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, translationText)
      _argIndex = 2
      if (translationFromLanguage == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, translationFromLanguage)
      }
      _argIndex = 3
      if (translationToLanguage == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, translationToLanguage)
      }
      _argIndex = 4
      _stmt.bindText(_argIndex, ownerUserId)
      _argIndex = 5
      _stmt.bindText(_argIndex, localMessageId)
      _stmt.step()
      // getTotalChangedRows reads SQLite's change count for the most recent statement on this
      // connection, so it must run right after step and before any other statement on the same
      // connection.
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Replaces only payloadJson, leaving every other column, including sendState and the translation
   * fields, as it was. Returns the changed-row count, which is 0 when no row matches the owner and
   * localMessageId.
   */
  public override suspend fun updatePayloadJson(
    ownerUserId: String,
    localMessageId: String,
    payloadJson: String,
  ): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        |
        |        UPDATE chat_messages SET payloadJson = ?
        |        WHERE ownerUserId = ? AND localMessageId = ?
        |        
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, payloadJson)
      _argIndex = 2
      _stmt.bindText(_argIndex, ownerUserId)
      _argIndex = 3
      _stmt.bindText(_argIndex, localMessageId)
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Unlike the other single-field updates, this one finds rows by serverMessageId. A message
   * stored without a server id cannot be reached, and every row of the owner that shares the given
   * server id is updated. Returns the number of rows changed.
   */
  public override suspend fun updatePrompt(
    ownerUserId: String,
    serverMessageId: Long,
    prompt: String,
  ): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        |
        |        UPDATE chat_messages SET prompt = ?
        |        WHERE ownerUserId = ? AND serverMessageId = ?
        |        
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, prompt)
      _argIndex = 2
      _stmt.bindText(_argIndex, ownerUserId)
      _argIndex = 3
      // The server id is bound as a Long to match the integer column; binding it as text would
      // compare by SQLite's type-affinity rules instead of plain integer equality.
      _stmt.bindLong(_argIndex, serverMessageId)
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Replaces loveAssistantPayloadJson on the message found by owner and localMessageId and returns
   * the changed-row count. Because the argument is non-null, this method cannot set the column
   * back to NULL.
   */
  public override suspend fun updateLoveAssistantPayload(
    ownerUserId: String,
    localMessageId: String,
    loveAssistantPayloadJson: String,
  ): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        |
        |        UPDATE chat_messages SET loveAssistantPayloadJson = ?
        |        WHERE ownerUserId = ? AND localMessageId = ?
        |        
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, loveAssistantPayloadJson)
      _argIndex = 2
      _stmt.bindText(_argIndex, ownerUserId)
      _argIndex = 3
      _stmt.bindText(_argIndex, localMessageId)
      _stmt.step()
      // A return value of 0 means no row had this owner and localMessageId; the value is counted
      // even when the new JSON equals the old one, since SQLite counts matched rows that were
      // written.
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns the first row of the owner that has this server id, or null when there is none. There
   * is no ORDER BY, so if several rows share the id, which one comes back is not specified.
   */
  public override suspend fun findByServerMessageId(ownerUserId: String, serverMessageId: Long,
      ): MessageEntity? {
    val _sql: String = """
        |
        |        SELECT * FROM chat_messages
        |        WHERE ownerUserId = ? AND serverMessageId = ?
        |        LIMIT 1
        |        
        """.trimMargin()
    // The flags ask for a read-only connection and no transaction, which is enough for a single
    // SELECT and keeps the call from taking the writer.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, ownerUserId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, serverMessageId)
        // getColumnIndexOrThrow uses the prepared statement's column names, so the lookups work
        // before step has produced a row.
        val _columnIndexOfOwnerUserId: Int = getColumnIndexOrThrow(_stmt, "ownerUserId")
        val _columnIndexOfLocalMessageId: Int = getColumnIndexOrThrow(_stmt, "localMessageId")
        val _columnIndexOfServerMessageId: Int = getColumnIndexOrThrow(_stmt, "serverMessageId")
        val _columnIndexOfClientMessageId: Int = getColumnIndexOrThrow(_stmt, "clientMessageId")
        val _columnIndexOfConversationKey: Int = getColumnIndexOrThrow(_stmt, "conversationKey")
        val _columnIndexOfConversationType: Int = getColumnIndexOrThrow(_stmt, "conversationType")
        val _columnIndexOfSenderUserId: Int = getColumnIndexOrThrow(_stmt, "senderUserId")
        val _columnIndexOfRecipientUserId: Int = getColumnIndexOrThrow(_stmt, "recipientUserId")
        val _columnIndexOfMessageType: Int = getColumnIndexOrThrow(_stmt, "messageType")
        val _columnIndexOfPayloadJson: Int = getColumnIndexOrThrow(_stmt, "payloadJson")
        val _columnIndexOfRawFrameJson: Int = getColumnIndexOrThrow(_stmt, "rawFrameJson")
        val _columnIndexOfServerTimestamp: Int = getColumnIndexOrThrow(_stmt, "serverTimestamp")
        val _columnIndexOfSortTimestampMillis: Int = getColumnIndexOrThrow(_stmt, "sortTimestampMillis")
        val _columnIndexOfLocalCreatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "localCreatedAtMillis")
        val _columnIndexOfSendState: Int = getColumnIndexOrThrow(_stmt, "sendState")
        val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "isRead")
        val _columnIndexOfRedPoint: Int = getColumnIndexOrThrow(_stmt, "redPoint")
        val _columnIndexOfTranslationText: Int = getColumnIndexOrThrow(_stmt, "translationText")
        val _columnIndexOfTranslationFromLanguage: Int = getColumnIndexOrThrow(_stmt, "translationFromLanguage")
        val _columnIndexOfTranslationToLanguage: Int = getColumnIndexOrThrow(_stmt, "translationToLanguage")
        val _columnIndexOfPrompt: Int = getColumnIndexOrThrow(_stmt, "prompt")
        val _columnIndexOfLoveAssistantPayloadJson: Int = getColumnIndexOrThrow(_stmt, "loveAssistantPayloadJson")
        val _result: MessageEntity?
        if (_stmt.step()) {
          val _tmpOwnerUserId: String
          _tmpOwnerUserId = _stmt.getText(_columnIndexOfOwnerUserId)
          val _tmpLocalMessageId: String
          _tmpLocalMessageId = _stmt.getText(_columnIndexOfLocalMessageId)
          val _tmpServerMessageId_1: Long?
          if (_stmt.isNull(_columnIndexOfServerMessageId)) {
            _tmpServerMessageId_1 = null
          } else {
            _tmpServerMessageId_1 = _stmt.getLong(_columnIndexOfServerMessageId)
          }
          val _tmpClientMessageId: String?
          if (_stmt.isNull(_columnIndexOfClientMessageId)) {
            _tmpClientMessageId = null
          } else {
            _tmpClientMessageId = _stmt.getText(_columnIndexOfClientMessageId)
          }
          val _tmpConversationKey: String
          _tmpConversationKey = _stmt.getText(_columnIndexOfConversationKey)
          val _tmpConversationType: ConversationType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfConversationType)
          _tmpConversationType = StorageConverters.conversationTypeFromStorage(_tmp)
          val _tmpSenderUserId: String
          _tmpSenderUserId = _stmt.getText(_columnIndexOfSenderUserId)
          val _tmpRecipientUserId: String
          _tmpRecipientUserId = _stmt.getText(_columnIndexOfRecipientUserId)
          val _tmpMessageType: String
          _tmpMessageType = _stmt.getText(_columnIndexOfMessageType)
          val _tmpPayloadJson: String
          _tmpPayloadJson = _stmt.getText(_columnIndexOfPayloadJson)
          val _tmpRawFrameJson: String?
          if (_stmt.isNull(_columnIndexOfRawFrameJson)) {
            _tmpRawFrameJson = null
          } else {
            _tmpRawFrameJson = _stmt.getText(_columnIndexOfRawFrameJson)
          }
          val _tmpServerTimestamp: String?
          if (_stmt.isNull(_columnIndexOfServerTimestamp)) {
            _tmpServerTimestamp = null
          } else {
            _tmpServerTimestamp = _stmt.getText(_columnIndexOfServerTimestamp)
          }
          val _tmpSortTimestampMillis: Long
          _tmpSortTimestampMillis = _stmt.getLong(_columnIndexOfSortTimestampMillis)
          val _tmpLocalCreatedAtMillis: Long
          _tmpLocalCreatedAtMillis = _stmt.getLong(_columnIndexOfLocalCreatedAtMillis)
          val _tmpSendState: MessageSendState
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfSendState)
          _tmpSendState = StorageConverters.messageSendStateFromStorage(_tmp_1)
          val _tmpIsRead: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsRead).toInt()
          _tmpIsRead = _tmp_2 != 0
          val _tmpRedPoint: Int
          _tmpRedPoint = _stmt.getLong(_columnIndexOfRedPoint).toInt()
          val _tmpTranslationText: String?
          if (_stmt.isNull(_columnIndexOfTranslationText)) {
            _tmpTranslationText = null
          } else {
            _tmpTranslationText = _stmt.getText(_columnIndexOfTranslationText)
          }
          val _tmpTranslationFromLanguage: String?
          if (_stmt.isNull(_columnIndexOfTranslationFromLanguage)) {
            _tmpTranslationFromLanguage = null
          } else {
            _tmpTranslationFromLanguage = _stmt.getText(_columnIndexOfTranslationFromLanguage)
          }
          val _tmpTranslationToLanguage: String?
          if (_stmt.isNull(_columnIndexOfTranslationToLanguage)) {
            _tmpTranslationToLanguage = null
          } else {
            _tmpTranslationToLanguage = _stmt.getText(_columnIndexOfTranslationToLanguage)
          }
          val _tmpPrompt: String?
          if (_stmt.isNull(_columnIndexOfPrompt)) {
            _tmpPrompt = null
          } else {
            _tmpPrompt = _stmt.getText(_columnIndexOfPrompt)
          }
          val _tmpLoveAssistantPayloadJson: String?
          if (_stmt.isNull(_columnIndexOfLoveAssistantPayloadJson)) {
            _tmpLoveAssistantPayloadJson = null
          } else {
            _tmpLoveAssistantPayloadJson = _stmt.getText(_columnIndexOfLoveAssistantPayloadJson)
          }
          // Builds the result from the first row only; LIMIT 1 means no later rows exist to be
          // read.
          _result = MessageEntity(_tmpOwnerUserId,_tmpLocalMessageId,_tmpServerMessageId_1,_tmpClientMessageId,_tmpConversationKey,_tmpConversationType,_tmpSenderUserId,_tmpRecipientUserId,_tmpMessageType,_tmpPayloadJson,_tmpRawFrameJson,_tmpServerTimestamp,_tmpSortTimestampMillis,_tmpLocalCreatedAtMillis,_tmpSendState,_tmpIsRead,_tmpRedPoint,_tmpTranslationText,_tmpTranslationFromLanguage,_tmpTranslationToLanguage,_tmpPrompt,_tmpLoveAssistantPayloadJson)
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
   * Sets isRead to 1 on rows of one conversation that have a server id. Passing null for
   * serverMessageId covers every such row, while passing an id narrows the update to that id.
   * Nothing is returned.
   */
  public override suspend fun markRead(
    ownerUserId: String,
    conversationKey: String,
    serverMessageId: Long?,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        |
        |        UPDATE chat_messages
        |        SET isRead = 1
        |        WHERE ownerUserId = ?
        |          AND conversationKey = ?
        |          AND senderUserId = ?
        |          AND serverMessageId IS NOT NULL
        |          AND (? IS NULL OR serverMessageId = ?)
        |        
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, ownerUserId)
      _argIndex = 2
      _stmt.bindText(_argIndex, conversationKey)
      _argIndex = 3
      // The owner's id is bound again here, this time for the senderUserId condition.
      _stmt.bindText(_argIndex, ownerUserId)
      _argIndex = 4
      // The pair (? IS NULL OR serverMessageId = ?) receives the same value twice. With null, the
      // first test is true and every row passes; with 42, the first test is false and only rows
      // with serverMessageId 42 match. Both positions have to be bound, because SQL cannot reuse
      // one anonymous placeholder.
      if (serverMessageId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, serverMessageId)
      }
      _argIndex = 5
      if (serverMessageId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, serverMessageId)
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Marks a message as read only if it is in this conversation, was not sent by the owner, carries
   * this server id and is still unread. The isRead = 0 condition makes a repeated call change
   * nothing, so the returned count falls to 0 after the first successful call.
   */
  public override suspend fun markReadByServerId(
    ownerUserId: String,
    conversationKey: String,
    serverMessageId: Long,
  ): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        |
        |        UPDATE chat_messages
        |        SET isRead = 1
        |        WHERE ownerUserId = ?
        |          AND conversationKey = ?
        |          AND senderUserId != ?
        |          AND serverMessageId = ?
        |          AND isRead = 0
        |        
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, ownerUserId)
      _argIndex = 2
      _stmt.bindText(_argIndex, conversationKey)
      _argIndex = 3
      // The owner's id fills senderUserId != ?, which keeps the owner's own messages out of the
      // update.
      _stmt.bindText(_argIndex, ownerUserId)
      _argIndex = 4
      _stmt.bindLong(_argIndex, serverMessageId)
      _stmt.step()
      // The count reflects the isRead = 0 filter, so a caller can use a non-zero result to know
      // that this call changed the unread state.
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Lists the server ids of incoming unread messages in one conversation in ascending order, so
   * the last element is the highest id. Rows the owner sent, rows without a server id and rows
   * already read are left out; an empty list means nothing is unread.
   */
  public override suspend fun findUnreadServerMessageIds(ownerUserId: String,
      conversationKey: String): List<Long> {
    val _sql: String = """
        |
        |        SELECT serverMessageId FROM chat_messages
        |        WHERE ownerUserId = ?
        |          AND conversationKey = ?
        |          AND senderUserId != ?
        |          AND serverMessageId IS NOT NULL
        |          AND isRead = 0
        |        ORDER BY serverMessageId ASC
        |        
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, ownerUserId)
        _argIndex = 2
        _stmt.bindText(_argIndex, conversationKey)
        _argIndex = 3
        _stmt.bindText(_argIndex, ownerUserId)
        val _result: MutableList<Long> = mutableListOf()
        while (_stmt.step()) {
          val _item: Long
          // Column 0 is the only selected column, serverMessageId. The IS NOT NULL filter
          // guarantees getLong never meets a NULL here.
          _item = _stmt.getLong(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Pages backwards through a conversation by server id. It returns at most limit rows whose
   * serverMessageId is strictly below the cursor, newest first. With cursor 100, limit 3 and
   * stored ids 97, 98, 99 and 101, the result is 99, 98, 97; passing 97 as the next cursor
   * continues further back. Rows with no server id never appear.
   */
  public override suspend fun findPageBefore(
    ownerUserId: String,
    conversationKey: String,
    beforeServerMessageId: Long,
    limit: Int,
  ): List<MessageEntity> {
    val _sql: String = """
        |
        |        SELECT * FROM chat_messages
        |        WHERE ownerUserId = ?
        |          AND conversationKey = ?
        |          AND serverMessageId IS NOT NULL
        |          AND serverMessageId < ?
        |        ORDER BY serverMessageId DESC
        |        LIMIT ?
        |        
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, ownerUserId)
        _argIndex = 2
        _stmt.bindText(_argIndex, conversationKey)
        _argIndex = 3
        _stmt.bindLong(_argIndex, beforeServerMessageId)
        _argIndex = 4
        // limit is the fourth placeholder and is widened to Long; a limit of 0 gives an empty
        // page.
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfOwnerUserId: Int = getColumnIndexOrThrow(_stmt, "ownerUserId")
        val _columnIndexOfLocalMessageId: Int = getColumnIndexOrThrow(_stmt, "localMessageId")
        val _columnIndexOfServerMessageId: Int = getColumnIndexOrThrow(_stmt, "serverMessageId")
        val _columnIndexOfClientMessageId: Int = getColumnIndexOrThrow(_stmt, "clientMessageId")
        val _columnIndexOfConversationKey: Int = getColumnIndexOrThrow(_stmt, "conversationKey")
        val _columnIndexOfConversationType: Int = getColumnIndexOrThrow(_stmt, "conversationType")
        val _columnIndexOfSenderUserId: Int = getColumnIndexOrThrow(_stmt, "senderUserId")
        val _columnIndexOfRecipientUserId: Int = getColumnIndexOrThrow(_stmt, "recipientUserId")
        val _columnIndexOfMessageType: Int = getColumnIndexOrThrow(_stmt, "messageType")
        val _columnIndexOfPayloadJson: Int = getColumnIndexOrThrow(_stmt, "payloadJson")
        val _columnIndexOfRawFrameJson: Int = getColumnIndexOrThrow(_stmt, "rawFrameJson")
        val _columnIndexOfServerTimestamp: Int = getColumnIndexOrThrow(_stmt, "serverTimestamp")
        val _columnIndexOfSortTimestampMillis: Int = getColumnIndexOrThrow(_stmt, "sortTimestampMillis")
        val _columnIndexOfLocalCreatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "localCreatedAtMillis")
        val _columnIndexOfSendState: Int = getColumnIndexOrThrow(_stmt, "sendState")
        val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "isRead")
        val _columnIndexOfRedPoint: Int = getColumnIndexOrThrow(_stmt, "redPoint")
        val _columnIndexOfTranslationText: Int = getColumnIndexOrThrow(_stmt, "translationText")
        val _columnIndexOfTranslationFromLanguage: Int = getColumnIndexOrThrow(_stmt, "translationFromLanguage")
        val _columnIndexOfTranslationToLanguage: Int = getColumnIndexOrThrow(_stmt, "translationToLanguage")
        val _columnIndexOfPrompt: Int = getColumnIndexOrThrow(_stmt, "prompt")
        val _columnIndexOfLoveAssistantPayloadJson: Int = getColumnIndexOrThrow(_stmt, "loveAssistantPayloadJson")
        val _result: MutableList<MessageEntity> = mutableListOf()
        // Each row is decoded with the same column mapping as the other multi-row readers, so a
        // schema change has to be repeated in every reader.
        while (_stmt.step()) {
          val _item: MessageEntity
          val _tmpOwnerUserId: String
          _tmpOwnerUserId = _stmt.getText(_columnIndexOfOwnerUserId)
          val _tmpLocalMessageId: String
          _tmpLocalMessageId = _stmt.getText(_columnIndexOfLocalMessageId)
          val _tmpServerMessageId: Long?
          if (_stmt.isNull(_columnIndexOfServerMessageId)) {
            _tmpServerMessageId = null
          } else {
            _tmpServerMessageId = _stmt.getLong(_columnIndexOfServerMessageId)
          }
          val _tmpClientMessageId: String?
          if (_stmt.isNull(_columnIndexOfClientMessageId)) {
            _tmpClientMessageId = null
          } else {
            _tmpClientMessageId = _stmt.getText(_columnIndexOfClientMessageId)
          }
          val _tmpConversationKey: String
          _tmpConversationKey = _stmt.getText(_columnIndexOfConversationKey)
          val _tmpConversationType: ConversationType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfConversationType)
          _tmpConversationType = StorageConverters.conversationTypeFromStorage(_tmp)
          val _tmpSenderUserId: String
          _tmpSenderUserId = _stmt.getText(_columnIndexOfSenderUserId)
          val _tmpRecipientUserId: String
          _tmpRecipientUserId = _stmt.getText(_columnIndexOfRecipientUserId)
          val _tmpMessageType: String
          _tmpMessageType = _stmt.getText(_columnIndexOfMessageType)
          val _tmpPayloadJson: String
          _tmpPayloadJson = _stmt.getText(_columnIndexOfPayloadJson)
          val _tmpRawFrameJson: String?
          if (_stmt.isNull(_columnIndexOfRawFrameJson)) {
            _tmpRawFrameJson = null
          } else {
            _tmpRawFrameJson = _stmt.getText(_columnIndexOfRawFrameJson)
          }
          val _tmpServerTimestamp: String?
          if (_stmt.isNull(_columnIndexOfServerTimestamp)) {
            _tmpServerTimestamp = null
          } else {
            _tmpServerTimestamp = _stmt.getText(_columnIndexOfServerTimestamp)
          }
          val _tmpSortTimestampMillis: Long
          _tmpSortTimestampMillis = _stmt.getLong(_columnIndexOfSortTimestampMillis)
          val _tmpLocalCreatedAtMillis: Long
          _tmpLocalCreatedAtMillis = _stmt.getLong(_columnIndexOfLocalCreatedAtMillis)
          val _tmpSendState: MessageSendState
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfSendState)
          _tmpSendState = StorageConverters.messageSendStateFromStorage(_tmp_1)
          val _tmpIsRead: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsRead).toInt()
          _tmpIsRead = _tmp_2 != 0
          val _tmpRedPoint: Int
          _tmpRedPoint = _stmt.getLong(_columnIndexOfRedPoint).toInt()
          val _tmpTranslationText: String?
          if (_stmt.isNull(_columnIndexOfTranslationText)) {
            _tmpTranslationText = null
          } else {
            _tmpTranslationText = _stmt.getText(_columnIndexOfTranslationText)
          }
          val _tmpTranslationFromLanguage: String?
          if (_stmt.isNull(_columnIndexOfTranslationFromLanguage)) {
            _tmpTranslationFromLanguage = null
          } else {
            _tmpTranslationFromLanguage = _stmt.getText(_columnIndexOfTranslationFromLanguage)
          }
          val _tmpTranslationToLanguage: String?
          if (_stmt.isNull(_columnIndexOfTranslationToLanguage)) {
            _tmpTranslationToLanguage = null
          } else {
            _tmpTranslationToLanguage = _stmt.getText(_columnIndexOfTranslationToLanguage)
          }
          val _tmpPrompt: String?
          if (_stmt.isNull(_columnIndexOfPrompt)) {
            _tmpPrompt = null
          } else {
            _tmpPrompt = _stmt.getText(_columnIndexOfPrompt)
          }
          val _tmpLoveAssistantPayloadJson: String?
          if (_stmt.isNull(_columnIndexOfLoveAssistantPayloadJson)) {
            _tmpLoveAssistantPayloadJson = null
          } else {
            _tmpLoveAssistantPayloadJson = _stmt.getText(_columnIndexOfLoveAssistantPayloadJson)
          }
          _item = MessageEntity(_tmpOwnerUserId,_tmpLocalMessageId,_tmpServerMessageId,_tmpClientMessageId,_tmpConversationKey,_tmpConversationType,_tmpSenderUserId,_tmpRecipientUserId,_tmpMessageType,_tmpPayloadJson,_tmpRawFrameJson,_tmpServerTimestamp,_tmpSortTimestampMillis,_tmpLocalCreatedAtMillis,_tmpSendState,_tmpIsRead,_tmpRedPoint,_tmpTranslationText,_tmpTranslationFromLanguage,_tmpTranslationToLanguage,_tmpPrompt,_tmpLoveAssistantPayloadJson)
          _result.add(_item)
        }
        // The list keeps the descending server-id order set by the SQL, which is the reverse of
        // observeRecent's ascending list.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up the message by owner and localMessageId, the same pair the delete and update adapters
   * use to find a row, and returns null when no row matches.
   */
  public override suspend fun findByLocalMessageId(ownerUserId: String, localMessageId: String,
      ): MessageEntity? {
    val _sql: String = """
        |
        |        SELECT * FROM chat_messages
        |        WHERE ownerUserId = ? AND localMessageId = ?
        |        LIMIT 1
        |        
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, ownerUserId)
        _argIndex = 2
        _stmt.bindText(_argIndex, localMessageId)
        val _columnIndexOfOwnerUserId: Int = getColumnIndexOrThrow(_stmt, "ownerUserId")
        val _columnIndexOfLocalMessageId: Int = getColumnIndexOrThrow(_stmt, "localMessageId")
        val _columnIndexOfServerMessageId: Int = getColumnIndexOrThrow(_stmt, "serverMessageId")
        val _columnIndexOfClientMessageId: Int = getColumnIndexOrThrow(_stmt, "clientMessageId")
        val _columnIndexOfConversationKey: Int = getColumnIndexOrThrow(_stmt, "conversationKey")
        val _columnIndexOfConversationType: Int = getColumnIndexOrThrow(_stmt, "conversationType")
        val _columnIndexOfSenderUserId: Int = getColumnIndexOrThrow(_stmt, "senderUserId")
        val _columnIndexOfRecipientUserId: Int = getColumnIndexOrThrow(_stmt, "recipientUserId")
        val _columnIndexOfMessageType: Int = getColumnIndexOrThrow(_stmt, "messageType")
        val _columnIndexOfPayloadJson: Int = getColumnIndexOrThrow(_stmt, "payloadJson")
        val _columnIndexOfRawFrameJson: Int = getColumnIndexOrThrow(_stmt, "rawFrameJson")
        val _columnIndexOfServerTimestamp: Int = getColumnIndexOrThrow(_stmt, "serverTimestamp")
        val _columnIndexOfSortTimestampMillis: Int = getColumnIndexOrThrow(_stmt, "sortTimestampMillis")
        val _columnIndexOfLocalCreatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "localCreatedAtMillis")
        val _columnIndexOfSendState: Int = getColumnIndexOrThrow(_stmt, "sendState")
        val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "isRead")
        val _columnIndexOfRedPoint: Int = getColumnIndexOrThrow(_stmt, "redPoint")
        val _columnIndexOfTranslationText: Int = getColumnIndexOrThrow(_stmt, "translationText")
        val _columnIndexOfTranslationFromLanguage: Int = getColumnIndexOrThrow(_stmt, "translationFromLanguage")
        val _columnIndexOfTranslationToLanguage: Int = getColumnIndexOrThrow(_stmt, "translationToLanguage")
        val _columnIndexOfPrompt: Int = getColumnIndexOrThrow(_stmt, "prompt")
        val _columnIndexOfLoveAssistantPayloadJson: Int = getColumnIndexOrThrow(_stmt, "loveAssistantPayloadJson")
        val _result: MessageEntity?
        if (_stmt.step()) {
          val _tmpOwnerUserId: String
          _tmpOwnerUserId = _stmt.getText(_columnIndexOfOwnerUserId)
          val _tmpLocalMessageId_1: String
          _tmpLocalMessageId_1 = _stmt.getText(_columnIndexOfLocalMessageId)
          val _tmpServerMessageId: Long?
          if (_stmt.isNull(_columnIndexOfServerMessageId)) {
            _tmpServerMessageId = null
          } else {
            _tmpServerMessageId = _stmt.getLong(_columnIndexOfServerMessageId)
          }
          val _tmpClientMessageId: String?
          if (_stmt.isNull(_columnIndexOfClientMessageId)) {
            _tmpClientMessageId = null
          } else {
            _tmpClientMessageId = _stmt.getText(_columnIndexOfClientMessageId)
          }
          val _tmpConversationKey: String
          _tmpConversationKey = _stmt.getText(_columnIndexOfConversationKey)
          val _tmpConversationType: ConversationType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfConversationType)
          _tmpConversationType = StorageConverters.conversationTypeFromStorage(_tmp)
          val _tmpSenderUserId: String
          _tmpSenderUserId = _stmt.getText(_columnIndexOfSenderUserId)
          val _tmpRecipientUserId: String
          _tmpRecipientUserId = _stmt.getText(_columnIndexOfRecipientUserId)
          val _tmpMessageType: String
          _tmpMessageType = _stmt.getText(_columnIndexOfMessageType)
          val _tmpPayloadJson: String
          _tmpPayloadJson = _stmt.getText(_columnIndexOfPayloadJson)
          val _tmpRawFrameJson: String?
          if (_stmt.isNull(_columnIndexOfRawFrameJson)) {
            _tmpRawFrameJson = null
          } else {
            _tmpRawFrameJson = _stmt.getText(_columnIndexOfRawFrameJson)
          }
          val _tmpServerTimestamp: String?
          if (_stmt.isNull(_columnIndexOfServerTimestamp)) {
            _tmpServerTimestamp = null
          } else {
            _tmpServerTimestamp = _stmt.getText(_columnIndexOfServerTimestamp)
          }
          val _tmpSortTimestampMillis: Long
          _tmpSortTimestampMillis = _stmt.getLong(_columnIndexOfSortTimestampMillis)
          val _tmpLocalCreatedAtMillis: Long
          _tmpLocalCreatedAtMillis = _stmt.getLong(_columnIndexOfLocalCreatedAtMillis)
          val _tmpSendState: MessageSendState
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfSendState)
          _tmpSendState = StorageConverters.messageSendStateFromStorage(_tmp_1)
          val _tmpIsRead: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsRead).toInt()
          _tmpIsRead = _tmp_2 != 0
          val _tmpRedPoint: Int
          _tmpRedPoint = _stmt.getLong(_columnIndexOfRedPoint).toInt()
          val _tmpTranslationText: String?
          if (_stmt.isNull(_columnIndexOfTranslationText)) {
            _tmpTranslationText = null
          } else {
            _tmpTranslationText = _stmt.getText(_columnIndexOfTranslationText)
          }
          val _tmpTranslationFromLanguage: String?
          if (_stmt.isNull(_columnIndexOfTranslationFromLanguage)) {
            _tmpTranslationFromLanguage = null
          } else {
            _tmpTranslationFromLanguage = _stmt.getText(_columnIndexOfTranslationFromLanguage)
          }
          val _tmpTranslationToLanguage: String?
          if (_stmt.isNull(_columnIndexOfTranslationToLanguage)) {
            _tmpTranslationToLanguage = null
          } else {
            _tmpTranslationToLanguage = _stmt.getText(_columnIndexOfTranslationToLanguage)
          }
          val _tmpPrompt: String?
          if (_stmt.isNull(_columnIndexOfPrompt)) {
            _tmpPrompt = null
          } else {
            _tmpPrompt = _stmt.getText(_columnIndexOfPrompt)
          }
          val _tmpLoveAssistantPayloadJson: String?
          if (_stmt.isNull(_columnIndexOfLoveAssistantPayloadJson)) {
            _tmpLoveAssistantPayloadJson = null
          } else {
            _tmpLoveAssistantPayloadJson = _stmt.getText(_columnIndexOfLoveAssistantPayloadJson)
          }
          // The localMessageId value read from the row goes into the constructor position that
          // matches the column order of the other readers.
          _result = MessageEntity(_tmpOwnerUserId,_tmpLocalMessageId_1,_tmpServerMessageId,_tmpClientMessageId,_tmpConversationKey,_tmpConversationType,_tmpSenderUserId,_tmpRecipientUserId,_tmpMessageType,_tmpPayloadJson,_tmpRawFrameJson,_tmpServerTimestamp,_tmpSortTimestampMillis,_tmpLocalCreatedAtMillis,_tmpSendState,_tmpIsRead,_tmpRedPoint,_tmpTranslationText,_tmpTranslationFromLanguage,_tmpTranslationToLanguage,_tmpPrompt,_tmpLoveAssistantPayloadJson)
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
   * Finds a message by its client-side id, returning the first match or null. Rows whose
   * clientMessageId is NULL can never match, and with no ORDER BY the choice among duplicates is
   * not specified.
   */
  public override suspend fun findByClientMessageId(ownerUserId: String, clientMessageId: String,
      ): MessageEntity? {
    val _sql: String = """
        |
        |        SELECT * FROM chat_messages
        |        WHERE ownerUserId = ? AND clientMessageId = ?
        |        LIMIT 1
        |        
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, ownerUserId)
        _argIndex = 2
        _stmt.bindText(_argIndex, clientMessageId)
        val _columnIndexOfOwnerUserId: Int = getColumnIndexOrThrow(_stmt, "ownerUserId")
        val _columnIndexOfLocalMessageId: Int = getColumnIndexOrThrow(_stmt, "localMessageId")
        val _columnIndexOfServerMessageId: Int = getColumnIndexOrThrow(_stmt, "serverMessageId")
        val _columnIndexOfClientMessageId: Int = getColumnIndexOrThrow(_stmt, "clientMessageId")
        val _columnIndexOfConversationKey: Int = getColumnIndexOrThrow(_stmt, "conversationKey")
        val _columnIndexOfConversationType: Int = getColumnIndexOrThrow(_stmt, "conversationType")
        val _columnIndexOfSenderUserId: Int = getColumnIndexOrThrow(_stmt, "senderUserId")
        val _columnIndexOfRecipientUserId: Int = getColumnIndexOrThrow(_stmt, "recipientUserId")
        val _columnIndexOfMessageType: Int = getColumnIndexOrThrow(_stmt, "messageType")
        val _columnIndexOfPayloadJson: Int = getColumnIndexOrThrow(_stmt, "payloadJson")
        val _columnIndexOfRawFrameJson: Int = getColumnIndexOrThrow(_stmt, "rawFrameJson")
        val _columnIndexOfServerTimestamp: Int = getColumnIndexOrThrow(_stmt, "serverTimestamp")
        val _columnIndexOfSortTimestampMillis: Int = getColumnIndexOrThrow(_stmt, "sortTimestampMillis")
        val _columnIndexOfLocalCreatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "localCreatedAtMillis")
        val _columnIndexOfSendState: Int = getColumnIndexOrThrow(_stmt, "sendState")
        val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "isRead")
        val _columnIndexOfRedPoint: Int = getColumnIndexOrThrow(_stmt, "redPoint")
        val _columnIndexOfTranslationText: Int = getColumnIndexOrThrow(_stmt, "translationText")
        val _columnIndexOfTranslationFromLanguage: Int = getColumnIndexOrThrow(_stmt, "translationFromLanguage")
        val _columnIndexOfTranslationToLanguage: Int = getColumnIndexOrThrow(_stmt, "translationToLanguage")
        val _columnIndexOfPrompt: Int = getColumnIndexOrThrow(_stmt, "prompt")
        val _columnIndexOfLoveAssistantPayloadJson: Int = getColumnIndexOrThrow(_stmt, "loveAssistantPayloadJson")
        val _result: MessageEntity?
        if (_stmt.step()) {
          val _tmpOwnerUserId: String
          _tmpOwnerUserId = _stmt.getText(_columnIndexOfOwnerUserId)
          val _tmpLocalMessageId: String
          _tmpLocalMessageId = _stmt.getText(_columnIndexOfLocalMessageId)
          val _tmpServerMessageId: Long?
          if (_stmt.isNull(_columnIndexOfServerMessageId)) {
            _tmpServerMessageId = null
          } else {
            _tmpServerMessageId = _stmt.getLong(_columnIndexOfServerMessageId)
          }
          val _tmpClientMessageId: String?
          if (_stmt.isNull(_columnIndexOfClientMessageId)) {
            _tmpClientMessageId = null
          } else {
            _tmpClientMessageId = _stmt.getText(_columnIndexOfClientMessageId)
          }
          val _tmpConversationKey: String
          _tmpConversationKey = _stmt.getText(_columnIndexOfConversationKey)
          val _tmpConversationType: ConversationType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfConversationType)
          _tmpConversationType = StorageConverters.conversationTypeFromStorage(_tmp)
          val _tmpSenderUserId: String
          _tmpSenderUserId = _stmt.getText(_columnIndexOfSenderUserId)
          val _tmpRecipientUserId: String
          _tmpRecipientUserId = _stmt.getText(_columnIndexOfRecipientUserId)
          val _tmpMessageType: String
          _tmpMessageType = _stmt.getText(_columnIndexOfMessageType)
          val _tmpPayloadJson: String
          _tmpPayloadJson = _stmt.getText(_columnIndexOfPayloadJson)
          val _tmpRawFrameJson: String?
          if (_stmt.isNull(_columnIndexOfRawFrameJson)) {
            _tmpRawFrameJson = null
          } else {
            _tmpRawFrameJson = _stmt.getText(_columnIndexOfRawFrameJson)
          }
          val _tmpServerTimestamp: String?
          if (_stmt.isNull(_columnIndexOfServerTimestamp)) {
            _tmpServerTimestamp = null
          } else {
            _tmpServerTimestamp = _stmt.getText(_columnIndexOfServerTimestamp)
          }
          val _tmpSortTimestampMillis: Long
          _tmpSortTimestampMillis = _stmt.getLong(_columnIndexOfSortTimestampMillis)
          val _tmpLocalCreatedAtMillis: Long
          _tmpLocalCreatedAtMillis = _stmt.getLong(_columnIndexOfLocalCreatedAtMillis)
          val _tmpSendState: MessageSendState
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfSendState)
          _tmpSendState = StorageConverters.messageSendStateFromStorage(_tmp_1)
          val _tmpIsRead: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsRead).toInt()
          _tmpIsRead = _tmp_2 != 0
          val _tmpRedPoint: Int
          _tmpRedPoint = _stmt.getLong(_columnIndexOfRedPoint).toInt()
          val _tmpTranslationText: String?
          if (_stmt.isNull(_columnIndexOfTranslationText)) {
            _tmpTranslationText = null
          } else {
            _tmpTranslationText = _stmt.getText(_columnIndexOfTranslationText)
          }
          val _tmpTranslationFromLanguage: String?
          if (_stmt.isNull(_columnIndexOfTranslationFromLanguage)) {
            _tmpTranslationFromLanguage = null
          } else {
            _tmpTranslationFromLanguage = _stmt.getText(_columnIndexOfTranslationFromLanguage)
          }
          val _tmpTranslationToLanguage: String?
          if (_stmt.isNull(_columnIndexOfTranslationToLanguage)) {
            _tmpTranslationToLanguage = null
          } else {
            _tmpTranslationToLanguage = _stmt.getText(_columnIndexOfTranslationToLanguage)
          }
          val _tmpPrompt: String?
          if (_stmt.isNull(_columnIndexOfPrompt)) {
            _tmpPrompt = null
          } else {
            _tmpPrompt = _stmt.getText(_columnIndexOfPrompt)
          }
          val _tmpLoveAssistantPayloadJson: String?
          if (_stmt.isNull(_columnIndexOfLoveAssistantPayloadJson)) {
            _tmpLoveAssistantPayloadJson = null
          } else {
            _tmpLoveAssistantPayloadJson = _stmt.getText(_columnIndexOfLoveAssistantPayloadJson)
          }
          // The entity is built from the first matching row only; LIMIT 1 stops SQLite from
          // producing more.
          _result = MessageEntity(_tmpOwnerUserId,_tmpLocalMessageId,_tmpServerMessageId,_tmpClientMessageId,_tmpConversationKey,_tmpConversationType,_tmpSenderUserId,_tmpRecipientUserId,_tmpMessageType,_tmpPayloadJson,_tmpRawFrameJson,_tmpServerTimestamp,_tmpSortTimestampMillis,_tmpLocalCreatedAtMillis,_tmpSendState,_tmpIsRead,_tmpRedPoint,_tmpTranslationText,_tmpTranslationFromLanguage,_tmpTranslationToLanguage,_tmpPrompt,_tmpLoveAssistantPayloadJson)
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
   * Changes sendState to failedState only if it currently equals pendingState. The test and the
   * write happen in one UPDATE, so a row that has already moved to another state is not
   * overwritten. A row in pendingState becomes failedState and the call returns 1; a second call
   * returns 0.
   */
  public override suspend fun markFailedIfPending(
    ownerUserId: String,
    localMessageId: String,
    pendingState: MessageSendState,
    failedState: MessageSendState,
  ): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        |
        |        UPDATE chat_messages
        |        SET sendState = ?
        |        WHERE ownerUserId = ?
        |          AND localMessageId = ?
        |          AND sendState = ?
        |        
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // failedState is placeholder 1 because SET comes before WHERE, and pendingState is
      // placeholder 4. Swapping the two arguments would move failed rows back to pending.
      _stmt.bindText(_argIndex, StorageConverters.messageSendStateToStorage(failedState))
      _argIndex = 2
      _stmt.bindText(_argIndex, ownerUserId)
      _argIndex = 3
      _stmt.bindText(_argIndex, localMessageId)
      _argIndex = 4
      _stmt.bindText(_argIndex, StorageConverters.messageSendStateToStorage(pendingState))
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Works like markFailedIfPending, except the row may be in either pendingState or sentState.
   * Rows in any other state, including failedState itself, are left alone, and the call returns 0
   * for them.
   */
  public override suspend fun markFailedIfPendingOrSent(
    ownerUserId: String,
    localMessageId: String,
    pendingState: MessageSendState,
    sentState: MessageSendState,
    failedState: MessageSendState,
  ): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = """
        |
        |        UPDATE chat_messages
        |        SET sendState = ?
        |        WHERE ownerUserId = ?
        |          AND localMessageId = ?
        |          AND (sendState = ? OR sendState = ?)
        |        
        """.trimMargin()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, StorageConverters.messageSendStateToStorage(failedState))
      _argIndex = 2
      _stmt.bindText(_argIndex, ownerUserId)
      _argIndex = 3
      _stmt.bindText(_argIndex, localMessageId)
      _argIndex = 4
      _stmt.bindText(_argIndex, StorageConverters.messageSendStateToStorage(pendingState))
      _argIndex = 5
      // The two accepted source states fill the OR pair at positions 4 and 5. Passing the same
      // state twice makes the call behave like markFailedIfPending.
      _stmt.bindText(_argIndex, StorageConverters.messageSendStateToStorage(sentState))
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns every message of the owner, across all conversations, that is in the given sendState
   * and has localCreatedAtMillis strictly below the cutoff. With a cutoff of 5000, a row created
   * at 4999 qualifies and one created at 5000 does not. There is no ORDER BY, so the result order
   * is not specified.
   */
  public override suspend fun findBySendStateBefore(
    ownerUserId: String,
    sendState: MessageSendState,
    localCreatedAtMillis: Long,
  ): List<MessageEntity> {
    val _sql: String = """
        |
        |        SELECT * FROM chat_messages
        |        WHERE ownerUserId = ?
        |          AND sendState = ?
        |          AND localCreatedAtMillis < ?
        |        
        """.trimMargin()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, ownerUserId)
        _argIndex = 2
        // The state is converted with the same converter used for writing, so the comparison is
        // between identical text forms.
        _stmt.bindText(_argIndex, StorageConverters.messageSendStateToStorage(sendState))
        _argIndex = 3
        _stmt.bindLong(_argIndex, localCreatedAtMillis)
        val _columnIndexOfOwnerUserId: Int = getColumnIndexOrThrow(_stmt, "ownerUserId")
        val _columnIndexOfLocalMessageId: Int = getColumnIndexOrThrow(_stmt, "localMessageId")
        val _columnIndexOfServerMessageId: Int = getColumnIndexOrThrow(_stmt, "serverMessageId")
        val _columnIndexOfClientMessageId: Int = getColumnIndexOrThrow(_stmt, "clientMessageId")
        val _columnIndexOfConversationKey: Int = getColumnIndexOrThrow(_stmt, "conversationKey")
        val _columnIndexOfConversationType: Int = getColumnIndexOrThrow(_stmt, "conversationType")
        val _columnIndexOfSenderUserId: Int = getColumnIndexOrThrow(_stmt, "senderUserId")
        val _columnIndexOfRecipientUserId: Int = getColumnIndexOrThrow(_stmt, "recipientUserId")
        val _columnIndexOfMessageType: Int = getColumnIndexOrThrow(_stmt, "messageType")
        val _columnIndexOfPayloadJson: Int = getColumnIndexOrThrow(_stmt, "payloadJson")
        val _columnIndexOfRawFrameJson: Int = getColumnIndexOrThrow(_stmt, "rawFrameJson")
        val _columnIndexOfServerTimestamp: Int = getColumnIndexOrThrow(_stmt, "serverTimestamp")
        val _columnIndexOfSortTimestampMillis: Int = getColumnIndexOrThrow(_stmt, "sortTimestampMillis")
        val _columnIndexOfLocalCreatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "localCreatedAtMillis")
        val _columnIndexOfSendState: Int = getColumnIndexOrThrow(_stmt, "sendState")
        val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "isRead")
        val _columnIndexOfRedPoint: Int = getColumnIndexOrThrow(_stmt, "redPoint")
        val _columnIndexOfTranslationText: Int = getColumnIndexOrThrow(_stmt, "translationText")
        val _columnIndexOfTranslationFromLanguage: Int = getColumnIndexOrThrow(_stmt, "translationFromLanguage")
        val _columnIndexOfTranslationToLanguage: Int = getColumnIndexOrThrow(_stmt, "translationToLanguage")
        val _columnIndexOfPrompt: Int = getColumnIndexOrThrow(_stmt, "prompt")
        val _columnIndexOfLoveAssistantPayloadJson: Int = getColumnIndexOrThrow(_stmt, "loveAssistantPayloadJson")
        val _result: MutableList<MessageEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MessageEntity
          val _tmpOwnerUserId: String
          _tmpOwnerUserId = _stmt.getText(_columnIndexOfOwnerUserId)
          val _tmpLocalMessageId: String
          _tmpLocalMessageId = _stmt.getText(_columnIndexOfLocalMessageId)
          val _tmpServerMessageId: Long?
          if (_stmt.isNull(_columnIndexOfServerMessageId)) {
            _tmpServerMessageId = null
          } else {
            _tmpServerMessageId = _stmt.getLong(_columnIndexOfServerMessageId)
          }
          val _tmpClientMessageId: String?
          if (_stmt.isNull(_columnIndexOfClientMessageId)) {
            _tmpClientMessageId = null
          } else {
            _tmpClientMessageId = _stmt.getText(_columnIndexOfClientMessageId)
          }
          val _tmpConversationKey: String
          _tmpConversationKey = _stmt.getText(_columnIndexOfConversationKey)
          val _tmpConversationType: ConversationType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfConversationType)
          _tmpConversationType = StorageConverters.conversationTypeFromStorage(_tmp)
          val _tmpSenderUserId: String
          _tmpSenderUserId = _stmt.getText(_columnIndexOfSenderUserId)
          val _tmpRecipientUserId: String
          _tmpRecipientUserId = _stmt.getText(_columnIndexOfRecipientUserId)
          val _tmpMessageType: String
          _tmpMessageType = _stmt.getText(_columnIndexOfMessageType)
          val _tmpPayloadJson: String
          _tmpPayloadJson = _stmt.getText(_columnIndexOfPayloadJson)
          val _tmpRawFrameJson: String?
          if (_stmt.isNull(_columnIndexOfRawFrameJson)) {
            _tmpRawFrameJson = null
          } else {
            _tmpRawFrameJson = _stmt.getText(_columnIndexOfRawFrameJson)
          }
          val _tmpServerTimestamp: String?
          if (_stmt.isNull(_columnIndexOfServerTimestamp)) {
            _tmpServerTimestamp = null
          } else {
            _tmpServerTimestamp = _stmt.getText(_columnIndexOfServerTimestamp)
          }
          val _tmpSortTimestampMillis: Long
          _tmpSortTimestampMillis = _stmt.getLong(_columnIndexOfSortTimestampMillis)
          val _tmpLocalCreatedAtMillis: Long
          _tmpLocalCreatedAtMillis = _stmt.getLong(_columnIndexOfLocalCreatedAtMillis)
          val _tmpSendState: MessageSendState
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfSendState)
          _tmpSendState = StorageConverters.messageSendStateFromStorage(_tmp_1)
          val _tmpIsRead: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsRead).toInt()
          _tmpIsRead = _tmp_2 != 0
          val _tmpRedPoint: Int
          _tmpRedPoint = _stmt.getLong(_columnIndexOfRedPoint).toInt()
          val _tmpTranslationText: String?
          if (_stmt.isNull(_columnIndexOfTranslationText)) {
            _tmpTranslationText = null
          } else {
            _tmpTranslationText = _stmt.getText(_columnIndexOfTranslationText)
          }
          val _tmpTranslationFromLanguage: String?
          if (_stmt.isNull(_columnIndexOfTranslationFromLanguage)) {
            _tmpTranslationFromLanguage = null
          } else {
            _tmpTranslationFromLanguage = _stmt.getText(_columnIndexOfTranslationFromLanguage)
          }
          val _tmpTranslationToLanguage: String?
          if (_stmt.isNull(_columnIndexOfTranslationToLanguage)) {
            _tmpTranslationToLanguage = null
          } else {
            _tmpTranslationToLanguage = _stmt.getText(_columnIndexOfTranslationToLanguage)
          }
          val _tmpPrompt: String?
          if (_stmt.isNull(_columnIndexOfPrompt)) {
            _tmpPrompt = null
          } else {
            _tmpPrompt = _stmt.getText(_columnIndexOfPrompt)
          }
          val _tmpLoveAssistantPayloadJson: String?
          if (_stmt.isNull(_columnIndexOfLoveAssistantPayloadJson)) {
            _tmpLoveAssistantPayloadJson = null
          } else {
            _tmpLoveAssistantPayloadJson = _stmt.getText(_columnIndexOfLoveAssistantPayloadJson)
          }
          _item = MessageEntity(_tmpOwnerUserId,_tmpLocalMessageId,_tmpServerMessageId,_tmpClientMessageId,_tmpConversationKey,_tmpConversationType,_tmpSenderUserId,_tmpRecipientUserId,_tmpMessageType,_tmpPayloadJson,_tmpRawFrameJson,_tmpServerTimestamp,_tmpSortTimestampMillis,_tmpLocalCreatedAtMillis,_tmpSendState,_tmpIsRead,_tmpRedPoint,_tmpTranslationText,_tmpTranslationFromLanguage,_tmpTranslationToLanguage,_tmpPrompt,_tmpLoveAssistantPayloadJson)
          _result.add(_item)
        }
        // The list is empty when no row qualifies; callers receive a new mutable list on each
        // call.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the superclass mergeRemote inside one transaction, so every DAO call it makes commits
   * together or, if it throws, rolls back together. The Boolean comes straight from the
   * superclass.
   */
  public override suspend fun mergeRemote(message: MessageEntity): Boolean =
      performInTransactionSuspending(__db) {
    super@MessageDao_Impl.mergeRemote(message)
  }

  /**
   * Wraps the superclass mergeCallUpdate in the same all-or-nothing transaction. An exception
   * inside it undoes any partial write and propagates to the caller.
   */
  public override suspend fun mergeCallUpdate(message: MessageEntity): Boolean =
      performInTransactionSuspending(__db) {
    super@MessageDao_Impl.mergeCallUpdate(message)
  }

  /**
   * Marks as read every message in the conversation that the owner did not send. There is no
   * isRead = 0 filter and no count is returned, so rows that are already read are simply written
   * with 1 again.
   */
  public override suspend fun markConversationRead(ownerUserId: String, conversationKey: String) {
    performSuspending(__db, false, true) { _connection ->
      val _sql: String = """
          |
          |        UPDATE chat_messages
          |        SET isRead = 1
          |        WHERE ownerUserId = ?
          |          AND conversationKey = ?
          |          AND senderUserId != ?
          |        
          """.trimMargin()
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, ownerUserId)
        _argIndex = 2
        _stmt.bindText(_argIndex, conversationKey)
        _argIndex = 3
        // The third placeholder is the owner's id for senderUserId != ?, which keeps the owner's
        // own messages unchanged.
        _stmt.bindText(_argIndex, ownerUserId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the superclass acknowledge inside one transaction and passes every argument on unchanged,
   * including a null clientMessageId. Its Boolean result is returned as is, and a failure rolls
   * back everything it wrote.
   */
  public override suspend fun acknowledge(
    ownerUserId: String,
    localMessageId: String,
    serverMessageId: Long,
    clientMessageId: String?,
    timestampMillis: Long,
  ): Boolean = performInTransactionSuspending(__db) {
    super@MessageDao_Impl.acknowledge(ownerUserId, localMessageId, serverMessageId, clientMessageId,
        timestampMillis)
  }

  /**
   * getRequiredConverters returns an empty list because StorageConverters is called by name
   * throughout this class, so no converter instance has to be supplied to the database.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
