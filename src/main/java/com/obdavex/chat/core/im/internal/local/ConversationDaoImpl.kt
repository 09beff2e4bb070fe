package com.obdavex.chat.core.im.internal.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Room implementation of [ConversationDao], written after ImSyncStateDaoImpl and MessageDao_Impl for
 * the chat_conversations schema that ImDatabase_Impl creates.
 */
internal class ConversationDaoImpl(
  private val __db: RoomDatabase,
) : ConversationDao {
  private val upsertAdapter: EntityUpsertAdapter<ConversationEntity> = EntityUpsertAdapter<ConversationEntity>(
    object : EntityInsertAdapter<ConversationEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `chat_conversations` (`ownerUserId`,`conversationKey`,`conversationType`,`kind`,`remoteConversationId`,`peerUserId`,`displayName`,`avatarUrl`,`lastMessageLocalId`,`lastServerMessageId`,`lastMessageSenderId`,`lastMessageType`,`lastMessagePayloadJson`,`lastMessageAtMillis`,`lastMessageSendState`,`unreadCount`,`isPinned`,`redPoint`,`sourceListType`,`lastSyncedGeneration`,`updatedAtMillis`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ConversationEntity) {
        bindEntity(statement, entity)
      }
    },
    object : EntityDeleteOrUpdateAdapter<ConversationEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `chat_conversations` SET `ownerUserId` = ?,`conversationKey` = ?,`conversationType` = ?,`kind` = ?,`remoteConversationId` = ?,`peerUserId` = ?,`displayName` = ?,`avatarUrl` = ?,`lastMessageLocalId` = ?,`lastServerMessageId` = ?,`lastMessageSenderId` = ?,`lastMessageType` = ?,`lastMessagePayloadJson` = ?,`lastMessageAtMillis` = ?,`lastMessageSendState` = ?,`unreadCount` = ?,`isPinned` = ?,`redPoint` = ?,`sourceListType` = ?,`lastSyncedGeneration` = ?,`updatedAtMillis` = ? WHERE `ownerUserId` = ? AND `conversationKey` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ConversationEntity) {
        bindEntity(statement, entity)
        statement.bindText(22, entity.ownerUserId)
        statement.bindText(23, entity.conversationKey)
      }
    },
  )

  public override fun observeAll(ownerUserId: String): Flow<List<ConversationEntity>> {
    val _sql: String = "SELECT * FROM chat_conversations WHERE ownerUserId = ? ORDER BY isPinned DESC, lastMessageAtMillis DESC, updatedAtMillis DESC"
    return createFlow(__db, false, arrayOf("chat_conversations")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, ownerUserId)
        val _result: MutableList<ConversationEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(readEntity(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun find(ownerUserId: String, conversationKey: String): ConversationEntity? {
    val _sql: String = "SELECT * FROM chat_conversations WHERE ownerUserId = ? AND conversationKey = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, ownerUserId)
        _stmt.bindText(2, conversationKey)
        if (_stmt.step()) readEntity(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun maximumSyncedGeneration(ownerUserId: String): Long? {
    val _sql: String = "SELECT MAX(lastSyncedGeneration) FROM chat_conversations WHERE ownerUserId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, ownerUserId)
        if (_stmt.step() && !_stmt.isNull(0)) _stmt.getLong(0) else null
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeUnreadCount(ownerUserId: String): Flow<Int> {
    val _sql: String = "SELECT COALESCE(SUM(unreadCount), 0) FROM chat_conversations WHERE ownerUserId = ?"
    return createFlow(__db, false, arrayOf("chat_conversations")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, ownerUserId)
        if (_stmt.step()) _stmt.getLong(0).toInt() else 0
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun upsert(conversation: ConversationEntity) {
    performSuspending(__db, false, true) { _connection ->
      upsertAdapter.upsert(_connection, conversation)
    }
  }

  public override suspend fun upsertAll(conversations: List<ConversationEntity>) {
    performSuspending(__db, false, true) { _connection ->
      upsertAdapter.upsert(_connection, conversations)
    }
  }

  public override suspend fun pruneNotSeenInGeneration(
    ownerUserId: String,
    completedGeneration: Long,
    pendingState: MessageSendState,
    failedState: MessageSendState,
  ) {
    execute(
      "DELETE FROM chat_conversations WHERE ownerUserId = ? AND lastSyncedGeneration > 0 AND lastSyncedGeneration != ? AND NOT EXISTS (SELECT 1 FROM chat_messages WHERE chat_messages.ownerUserId = chat_conversations.ownerUserId AND chat_messages.conversationKey = chat_conversations.conversationKey AND chat_messages.sendState IN (?, ?))",
    ) { _stmt ->
      _stmt.bindText(1, ownerUserId)
      _stmt.bindLong(2, completedGeneration)
      _stmt.bindText(3, StorageConverters.messageSendStateToStorage(pendingState))
      _stmt.bindText(4, StorageConverters.messageSendStateToStorage(failedState))
    }
  }

  public override suspend fun clearUnread(ownerUserId: String, conversationKey: String, updatedAtMillis: Long) {
    execute("UPDATE chat_conversations SET unreadCount = 0, updatedAtMillis = ? WHERE ownerUserId = ? AND conversationKey = ?") { _stmt ->
      _stmt.bindLong(1, updatedAtMillis)
      _stmt.bindText(2, ownerUserId)
      _stmt.bindText(3, conversationKey)
    }
  }

  public override suspend fun updateProfile(
    ownerUserId: String,
    conversationKey: String,
    displayName: String,
    avatarUrl: String,
    updatedAtMillis: Long,
  ) {
    execute("UPDATE chat_conversations SET displayName = ?, avatarUrl = ?, updatedAtMillis = ? WHERE ownerUserId = ? AND conversationKey = ?") { _stmt ->
      _stmt.bindText(1, displayName)
      _stmt.bindText(2, avatarUrl)
      _stmt.bindLong(3, updatedAtMillis)
      _stmt.bindText(4, ownerUserId)
      _stmt.bindText(5, conversationKey)
    }
  }

  public override suspend fun updatePinned(
    ownerUserId: String,
    conversationKey: String,
    isPinned: Boolean,
    updatedAtMillis: Long,
  ) {
    execute("UPDATE chat_conversations SET isPinned = ?, updatedAtMillis = ? WHERE ownerUserId = ? AND conversationKey = ?") { _stmt ->
      _stmt.bindLong(1, if (isPinned) 1L else 0L)
      _stmt.bindLong(2, updatedAtMillis)
      _stmt.bindText(3, ownerUserId)
      _stmt.bindText(4, conversationKey)
    }
  }

  public override suspend fun delete(ownerUserId: String, conversationKey: String) {
    execute("DELETE FROM chat_conversations WHERE ownerUserId = ? AND conversationKey = ?") { _stmt ->
      _stmt.bindText(1, ownerUserId)
      _stmt.bindText(2, conversationKey)
    }
  }

  public override suspend fun deleteForAccount(ownerUserId: String) {
    execute("DELETE FROM chat_conversations WHERE ownerUserId = ?") { _stmt ->
      _stmt.bindText(1, ownerUserId)
    }
  }

  private suspend fun execute(sql: String, bindArgs: (SQLiteStatement) -> Unit) {
    performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(sql)
      try {
        bindArgs(_stmt)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  private fun bindEntity(statement: SQLiteStatement, entity: ConversationEntity) {
    statement.bindText(1, entity.ownerUserId)
    statement.bindText(2, entity.conversationKey)
    statement.bindText(3, StorageConverters.conversationTypeToStorage(entity.conversationType))
    statement.bindText(4, StorageConverters.conversationKindToStorage(entity.conversationKind))
    statement.bindNullableText(5, entity.remoteConversationId)
    statement.bindNullableText(6, entity.peerUserId)
    statement.bindText(7, entity.displayName)
    statement.bindText(8, entity.avatarUrl)
    statement.bindNullableText(9, entity.lastMessageLocalId)
    val _tmpLastServerMessageId: Long? = entity.lastServerMessageId
    if (_tmpLastServerMessageId == null) statement.bindNull(10) else statement.bindLong(10, _tmpLastServerMessageId)
    statement.bindText(11, entity.lastMessageSenderId)
    statement.bindText(12, entity.lastMessageType)
    statement.bindText(13, entity.lastMessagePayloadJson)
    statement.bindLong(14, entity.lastMessageAtMillis)
    statement.bindNullableText(15, entity.lastMessageSendState?.let { StorageConverters.messageSendStateToStorage(it) })
    statement.bindLong(16, entity.unreadCount.toLong())
    statement.bindLong(17, if (entity.isPinned) 1L else 0L)
    statement.bindLong(18, entity.redPoint.toLong())
    val _tmpSourceListType: Int? = entity.sourceListType
    if (_tmpSourceListType == null) statement.bindNull(19) else statement.bindLong(19, _tmpSourceListType.toLong())
    statement.bindLong(20, entity.lastSyncedGeneration)
    statement.bindLong(21, entity.updatedAtMillis)
  }

  private fun SQLiteStatement.bindNullableText(index: Int, value: String?) {
    if (value == null) bindNull(index) else bindText(index, value)
  }

  private fun readEntity(_stmt: SQLiteStatement): ConversationEntity {
    fun text(name: String): String = _stmt.getText(getColumnIndexOrThrow(_stmt, name))
    fun nullableText(name: String): String? =
        getColumnIndexOrThrow(_stmt, name).let { if (_stmt.isNull(it)) null else _stmt.getText(it) }
    fun long(name: String): Long = _stmt.getLong(getColumnIndexOrThrow(_stmt, name))
    fun nullableLong(name: String): Long? =
        getColumnIndexOrThrow(_stmt, name).let { if (_stmt.isNull(it)) null else _stmt.getLong(it) }
    return ConversationEntity(
      ownerUserId = text("ownerUserId"),
      conversationKey = text("conversationKey"),
      conversationType = StorageConverters.conversationTypeFromStorage(text("conversationType")),
      conversationKind = StorageConverters.conversationKindFromStorage(text("kind")),
      remoteConversationId = nullableText("remoteConversationId"),
      peerUserId = nullableText("peerUserId"),
      displayName = text("displayName"),
      avatarUrl = text("avatarUrl"),
      lastMessageLocalId = nullableText("lastMessageLocalId"),
      lastServerMessageId = nullableLong("lastServerMessageId"),
      lastMessageSenderId = text("lastMessageSenderId"),
      lastMessageType = text("lastMessageType"),
      lastMessagePayloadJson = text("lastMessagePayloadJson"),
      lastMessageAtMillis = long("lastMessageAtMillis"),
      lastMessageSendState = nullableText("lastMessageSendState")?.let { StorageConverters.messageSendStateFromStorage(it) },
      unreadCount = long("unreadCount").toInt(),
      isPinned = long("isPinned") != 0L,
      redPoint = long("redPoint").toInt(),
      sourceListType = nullableLong("sourceListType")?.toInt(),
      lastSyncedGeneration = long("lastSyncedGeneration"),
      updatedAtMillis = long("updatedAtMillis"),
    )
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
