/*
 * Room database holding the conversation, message and sync-state tables at schema version 1, with
 * the schema exported and StorageConverters registered. Each abstract getter returns a DAO that
 * Room generates.
 */
package com.obdavex.chat.core.im.internal.local;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

@StabilityInferred(parameters = 0)
@Database(
    entities = {
        ConversationEntity.class,
        MessageEntity.class,
        ImSyncStateEntity.class,
    },
    version = 1,
    exportSchema = true
)
@TypeConverters(StorageConverters.class)
public abstract class ImDatabase extends RoomDatabase {
    public static final int $stable = 8;

    @NonNull
    public abstract ConversationDao conversationDao();

    @NonNull
    public abstract MessageDao messageDao();

    @NonNull
    public abstract ImSyncStateDao syncStateDao();
}
