/*
 * Binds the chat store's three tables (conversations, messages and per-key sync state) to Room. On
 * first open it creates the tables and indexes. Before use it checks the on-disk schema against
 * the expected shape. It hands out one lazily built DAO per table, and every DAO wraps this same
 * database object. The table names are repeated in clearAllTables, createAllTables, dropAllTables,
 * onValidateSchema and createInvalidationTracker, so adding or renaming a table or column means
 * changing all of these together, along with the entity class and the identity hash.
 */
package com.obdavex.chat.core.im.internal.local

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
@StabilityInferred(parameters = 0)
internal class ImDatabase_Impl : ImDatabase() {
    /**
     * Built on the first conversationDao() call and cached after that. Kotlin's default
     * synchronized lazy means two threads racing on the first call still share one
     * ConversationDaoImpl bound to this database.
     */
    private val conversationDaoLazy: Lazy<ConversationDao> = lazy {
        ImDatabase_Impl.createConversationDao(
            impl = this
        )
    }

    /**
     * Same lazy, single-instance rule as the conversation DAO, for message rows.
     */
    private val messageDaoLazy: Lazy<MessageDao> = lazy {
        ImDatabase_Impl.createMessageDao(
            impl = this
        )
    }

    /**
     * Same lazy, single-instance rule, for chat_sync_state rows.
     */
    private val syncStateDaoLazy: Lazy<ImSyncStateDao> = lazy {
        ImDatabase_Impl.createImSyncStateDao(
            impl = this
        )
    }

    /**
     * The factories take the database explicitly and are called only from the lazy initializers
     * above, so each DAO is built at most once per database object.
     */
    companion object {
        private fun createConversationDao(impl: ImDatabase_Impl): ConversationDaoImpl = ConversationDaoImpl(
            __db = impl
        )

        private fun createMessageDao(impl: ImDatabase_Impl): MessageDao_Impl = MessageDao_Impl(
            __db = impl
        )

        private fun createImSyncStateDao(impl: ImDatabase_Impl): ImSyncStateDaoImpl = ImSyncStateDaoImpl(
            __db = impl
        )
    }

    /**
     * Empties all three tables. The rows are removed but the tables and indexes stay. Passing
     * false fits the schema, since onValidateSchema expects no foreign keys on any table, so no
     * cross-table ordering constraint applies during the clear.
     */
    override fun clearAllTables() {
        super.performClear(
            false,
            "chat_conversations",
            "chat_messages",
            "chat_sync_state"
        )
    }

    override fun createOpenDelegate(): RoomOpenDelegate {
        // Schema version 1. The first hash string must equal the one inserted into
        // room_master_table in createAllTables, because Room compares the stored hash with this
        // one on open. Changing the schema without updating both, or without adding a migration,
        // makes opening an existing file fail.
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "d6bc47f724fb31f54438611996c43fe4", "42607b72dc138b5a6305f80b88e2b886") {
            override fun createAllTables(connection: SQLiteConnection) {
                // The composite key (ownerUserId, conversationKey) scopes every conversation to
                // one local account. For example, the same conversationKey stored under two owners
                // is two separate rows. Booleans such as isPinned and redPoint are stored as
                // INTEGER 0/1.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `chat_conversations` (`ownerUserId` TEXT NOT NULL, `conversationKey` TEXT NOT NULL, `conversationType` TEXT NOT NULL, `kind` TEXT NOT NULL, `remoteConversationId` TEXT, `peerUserId` TEXT, `displayName` TEXT NOT NULL, `avatarUrl` TEXT NOT NULL, `lastMessageLocalId` TEXT, `lastServerMessageId` INTEGER, `lastMessageSenderId` TEXT NOT NULL, `lastMessageType` TEXT NOT NULL, `lastMessagePayloadJson` TEXT NOT NULL, `lastMessageAtMillis` INTEGER NOT NULL, `lastMessageSendState` TEXT, `unreadCount` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL, `redPoint` INTEGER NOT NULL, `sourceListType` INTEGER, `lastSyncedGeneration` INTEGER NOT NULL, `updatedAtMillis` INTEGER NOT NULL, PRIMARY KEY(`ownerUserId`, `conversationKey`))")
                // Column order matters: only lookups that constrain ownerUserId first can use this
                // index, then isPinned, then lastMessageAtMillis.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_chat_conversations_ownerUserId_isPinned_lastMessageAtMillis` ON `chat_conversations` (`ownerUserId`, `isPinned`, `lastMessageAtMillis`)")
                // Supports finding an owner's conversation by peer. peerUserId is nullable, so
                // rows without a peer are still indexed, under NULL.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_chat_conversations_ownerUserId_peerUserId` ON `chat_conversations` (`ownerUserId`, `peerUserId`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `chat_messages` (`ownerUserId` TEXT NOT NULL, `localMessageId` TEXT NOT NULL, `serverMessageId` INTEGER, `clientMessageId` TEXT, `conversationKey` TEXT NOT NULL, `conversationType` TEXT NOT NULL, `senderUserId` TEXT NOT NULL, `recipientUserId` TEXT NOT NULL, `messageType` TEXT NOT NULL, `payloadJson` TEXT NOT NULL, `rawFrameJson` TEXT, `serverTimestamp` TEXT, `sortTimestampMillis` INTEGER NOT NULL, `localCreatedAtMillis` INTEGER NOT NULL, `sendState` TEXT NOT NULL, `isRead` INTEGER NOT NULL, `redPoint` INTEGER NOT NULL, `translationText` TEXT, `translationFromLanguage` TEXT, `translationToLanguage` TEXT, `prompt` TEXT, `loveAssistantPayloadJson` TEXT, PRIMARY KEY(`ownerUserId`, `localMessageId`))")
                // Unique per owner. A second row with the same owner and serverMessageId fails or
                // is handled by the DAO's conflict strategy. SQLite treats NULLs as distinct in
                // unique indexes, so any number of local messages still lacking a serverMessageId
                // can coexist.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chat_messages_ownerUserId_serverMessageId` ON `chat_messages` (`ownerUserId`, `serverMessageId`)")
                // Same uniqueness rule for clientMessageId, again allowing many rows where it is
                // NULL.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_chat_messages_ownerUserId_clientMessageId` ON `chat_messages` (`ownerUserId`, `clientMessageId`)")
                // Orders one owner's messages within one conversation by sortTimestampMillis, so
                // per-conversation paging by time can use the index.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_chat_messages_ownerUserId_conversationKey_sortTimestampMillis` ON `chat_messages` (`ownerUserId`, `conversationKey`, `sortTimestampMillis`)")
                // One paging-progress row per (ownerUserId, syncKey). It has no secondary index
                // because the primary key already covers that lookup.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `chat_sync_state` (`ownerUserId` TEXT NOT NULL, `syncKey` TEXT NOT NULL, `nextPage` INTEGER NOT NULL, `hasNext` INTEGER NOT NULL, `oldestServerMessageId` INTEGER, `lastSyncedAtMillis` INTEGER NOT NULL, PRIMARY KEY(`ownerUserId`, `syncKey`))")
                // Room reads this table on later opens to compare the stored identity hash against
                // the delegate's hash.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE keeps a single hash row, so re-running creation overwrites it
                // instead of failing on the fixed id.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd6bc47f724fb31f54438611996c43fe4')")
            }

            // Drops only the three data tables. room_master_table is left in place, and the order
            // is free because no table references another.
            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `chat_conversations`")
                connection.execSQL("DROP TABLE IF EXISTS `chat_messages`")
                connection.execSQL("DROP TABLE IF EXISTS `chat_sync_state`")
            }

            // No extra setup is needed after creation; everything is done in createAllTables.
            override fun onCreate(connection: SQLiteConnection) {
            }

            // Starts table-change tracking on each open, so observers of the three tables in
            // createInvalidationTracker get notified after writes.
            override fun onOpen(connection: SQLiteConnection) {
                internalInitInvalidationTracker(connection)
            }

            // Removes Room's FTS sync triggers before any migration step runs, so migrations
            // operate on plain tables.
            override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            // Builds the expected TableInfo for each table and compares it with TableInfo.read
            // from the live file, in the order conversations, messages, sync state. It returns at
            // the first mismatch with an Expected/Found message and reports success only if all
            // three match. Column arguments are name, SQL type, not-null, primary-key position (1
            // and 2 for the composite key, 0 for columns outside it) and default value.
            override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val _columnsChatConversations: MutableMap<String, TableInfo.Column> = mutableMapOf()
                // Primary-key position 1 must match the PRIMARY KEY(`ownerUserId`,
                // `conversationKey`) order in createAllTables. Swapping the order in one place
                // only fails validation.
                _columnsChatConversations.put("ownerUserId", TableInfo.Column("ownerUserId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatConversations.put("conversationKey", TableInfo.Column("conversationKey", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatConversations.put("conversationType", TableInfo.Column("conversationType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatConversations.put("kind", TableInfo.Column("kind", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // Nullable columns pass false for not-null. If a device file had
                // remoteConversationId as NOT NULL, this Column would differ and validation would
                // fail.
                _columnsChatConversations.put("remoteConversationId", TableInfo.Column("remoteConversationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatConversations.put("peerUserId", TableInfo.Column("peerUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatConversations.put("displayName", TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatConversations.put("avatarUrl", TableInfo.Column("avatarUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatConversations.put("lastMessageLocalId", TableInfo.Column("lastMessageLocalId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatConversations.put("lastServerMessageId", TableInfo.Column("lastServerMessageId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatConversations.put("lastMessageSenderId", TableInfo.Column("lastMessageSenderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatConversations.put("lastMessageType", TableInfo.Column("lastMessageType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatConversations.put("lastMessagePayloadJson", TableInfo.Column("lastMessagePayloadJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatConversations.put("lastMessageAtMillis", TableInfo.Column("lastMessageAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatConversations.put("lastMessageSendState", TableInfo.Column("lastMessageSendState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatConversations.put("unreadCount", TableInfo.Column("unreadCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatConversations.put("isPinned", TableInfo.Column("isPinned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatConversations.put("redPoint", TableInfo.Column("redPoint", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatConversations.put("sourceListType", TableInfo.Column("sourceListType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatConversations.put("lastSyncedGeneration", TableInfo.Column("lastSyncedGeneration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatConversations.put("updatedAtMillis", TableInfo.Column("updatedAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // An empty set means the existing table must also have no foreign keys for
                // equality to hold.
                val _foreignKeysChatConversations: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesChatConversations: MutableSet<TableInfo.Index> = mutableSetOf()
                // Index names, unique flags, column lists and ASC orders must match the CREATE
                // INDEX statements exactly. A renamed index in only one place makes the table
                // compare unequal.
                _indicesChatConversations.add(TableInfo.Index("index_chat_conversations_ownerUserId_isPinned_lastMessageAtMillis", false, listOf("ownerUserId", "isPinned", "lastMessageAtMillis"), listOf("ASC", "ASC", "ASC")))
                _indicesChatConversations.add(TableInfo.Index("index_chat_conversations_ownerUserId_peerUserId", false, listOf("ownerUserId", "peerUserId"), listOf("ASC", "ASC")))
                val _infoChatConversations: TableInfo = TableInfo("chat_conversations", _columnsChatConversations, _foreignKeysChatConversations, _indicesChatConversations)
                // Reads the actual columns, foreign keys and indexes of the table from the open
                // connection.
                val _existingChatConversations: TableInfo = TableInfo.read(connection, "chat_conversations")
                // TableInfo equality covers columns, foreign keys and indexes, so any drift in
                // type, nullability, key position or index shape lands here.
                if (!_infoChatConversations.equals(_existingChatConversations)) {
                    return RoomOpenDelegate.ValidationResult(false, "chat_conversations(com.obdavex.chat.core.im.internal.local.ConversationEntity).\n" +
                            " Expected:\n" + _infoChatConversations + "\n" +
                            " Found:\n" + _existingChatConversations)
                }
                val _columnsChatMessages: MutableMap<String, TableInfo.Column> = mutableMapOf()
                // Composite key positions 1 and 2 mirror PRIMARY KEY(`ownerUserId`,
                // `localMessageId`).
                _columnsChatMessages.put("ownerUserId", TableInfo.Column("ownerUserId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatMessages.put("localMessageId", TableInfo.Column("localMessageId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatMessages.put("serverMessageId", TableInfo.Column("serverMessageId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatMessages.put("clientMessageId", TableInfo.Column("clientMessageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatMessages.put("conversationKey", TableInfo.Column("conversationKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatMessages.put("conversationType", TableInfo.Column("conversationType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatMessages.put("senderUserId", TableInfo.Column("senderUserId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatMessages.put("recipientUserId", TableInfo.Column("recipientUserId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatMessages.put("messageType", TableInfo.Column("messageType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatMessages.put("payloadJson", TableInfo.Column("payloadJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatMessages.put("rawFrameJson", TableInfo.Column("rawFrameJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatMessages.put("serverTimestamp", TableInfo.Column("serverTimestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatMessages.put("sortTimestampMillis", TableInfo.Column("sortTimestampMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatMessages.put("localCreatedAtMillis", TableInfo.Column("localCreatedAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatMessages.put("sendState", TableInfo.Column("sendState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatMessages.put("isRead", TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatMessages.put("redPoint", TableInfo.Column("redPoint", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatMessages.put("translationText", TableInfo.Column("translationText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatMessages.put("translationFromLanguage", TableInfo.Column("translationFromLanguage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatMessages.put("translationToLanguage", TableInfo.Column("translationToLanguage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatMessages.put("prompt", TableInfo.Column("prompt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatMessages.put("loveAssistantPayloadJson", TableInfo.Column("loveAssistantPayloadJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysChatMessages: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesChatMessages: MutableSet<TableInfo.Index> = mutableSetOf()
                // true marks these two indexes as unique, matching the CREATE UNIQUE INDEX
                // statements; the time-ordering index below is non-unique.
                _indicesChatMessages.add(TableInfo.Index("index_chat_messages_ownerUserId_serverMessageId", true, listOf("ownerUserId", "serverMessageId"), listOf("ASC", "ASC")))
                _indicesChatMessages.add(TableInfo.Index("index_chat_messages_ownerUserId_clientMessageId", true, listOf("ownerUserId", "clientMessageId"), listOf("ASC", "ASC")))
                _indicesChatMessages.add(TableInfo.Index("index_chat_messages_ownerUserId_conversationKey_sortTimestampMillis", false, listOf("ownerUserId", "conversationKey", "sortTimestampMillis"), listOf("ASC", "ASC", "ASC")))
                val _infoChatMessages: TableInfo = TableInfo("chat_messages", _columnsChatMessages, _foreignKeysChatMessages, _indicesChatMessages)
                val _existingChatMessages: TableInfo = TableInfo.read(connection, "chat_messages")
                if (!_infoChatMessages.equals(_existingChatMessages)) {
                    return RoomOpenDelegate.ValidationResult(false, "chat_messages(com.obdavex.chat.core.im.internal.local.MessageEntity).\n" +
                            " Expected:\n" + _infoChatMessages + "\n" +
                            " Found:\n" + _existingChatMessages)
                }
                val _columnsChatSyncState: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsChatSyncState.put("ownerUserId", TableInfo.Column("ownerUserId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatSyncState.put("syncKey", TableInfo.Column("syncKey", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatSyncState.put("nextPage", TableInfo.Column("nextPage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatSyncState.put("hasNext", TableInfo.Column("hasNext", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatSyncState.put("oldestServerMessageId", TableInfo.Column("oldestServerMessageId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsChatSyncState.put("lastSyncedAtMillis", TableInfo.Column("lastSyncedAtMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysChatSyncState: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesChatSyncState: MutableSet<TableInfo.Index> = mutableSetOf()
                // No indexes are expected here, since the composite primary key is the only lookup
                // path defined for this table.
                val _infoChatSyncState: TableInfo = TableInfo("chat_sync_state", _columnsChatSyncState, _foreignKeysChatSyncState, _indicesChatSyncState)
                val _existingChatSyncState: TableInfo = TableInfo.read(connection, "chat_sync_state")
                if (!_infoChatSyncState.equals(_existingChatSyncState)) {
                    return RoomOpenDelegate.ValidationResult(false, "chat_sync_state(com.obdavex.chat.core.im.internal.local.ImSyncStateEntity).\n" +
                            " Expected:\n" + _infoChatSyncState + "\n" +
                            " Found:\n" + _existingChatSyncState)
                }
                // Reached only when all three tables matched their expected shape.
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    /**
     * Tracks changes on the three data tables. The shadow-table and view maps are empty because
     * the schema has no FTS tables or views to map back to base tables.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        return InvalidationTracker(
            this,
            _shadowTablesMap,
            _viewTables,
            "chat_conversations", "chat_messages", "chat_sync_state"
        )
    }

    /**
     * No auto-migration specs are required; with schema version 1 there is nothing to migrate from
     * yet.
     */
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    /**
     * Returns an empty list, so any future version bump needs migrations supplied elsewhere or a
     * destructive fallback.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Maps each DAO interface to the converter classes its implementation reports. Room uses the
     * map to check that those converters are available when the database is built.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(ConversationDao::class, ConversationDaoImpl.getRequiredConverters())
        _typeConvertersMap.put(MessageDao::class, MessageDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(ImSyncStateDao::class, ImSyncStateDaoImpl.getRequiredConverters())
        return _typeConvertersMap
    }

    /**
     * Returns the same cached instance on every call.
     */
    public override fun conversationDao(): ConversationDao = conversationDaoLazy.value

    public override fun messageDao(): MessageDao = messageDaoLazy.value

    public override fun syncStateDao(): ImSyncStateDao = syncStateDaoLazy.value
}
