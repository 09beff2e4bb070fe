/*
 * Room access to chat_sync_state, whose rows are addressed by ownerUserId plus syncKey: find reads
 * one row (null when absent), upsert writes a whole row, and deleteForAccount drops every key of
 * an account.
 */
package com.obdavex.chat.core.im.internal.local;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Upsert;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface ImSyncStateDao {
    @Query(
        "\n"
            + "        SELECT * FROM chat_sync_state\n"
            + "        WHERE ownerUserId = :ownerUserId AND syncKey = :syncKey\n"
            + "        LIMIT 1\n"
            + "        "
    )
    @Nullable
    Object find(
        @NonNull String ownerUserId,
        @NonNull String syncKey,
        @NonNull Continuation<? super ImSyncStateEntity> continuation
    );

    @Upsert
    @Nullable
    Object upsert(
        @NonNull ImSyncStateEntity state,
        @NonNull Continuation<? super Unit> continuation
    );

    /**
     * Wipes all keys at once, so afterwards find returns null for every syncKey of that account.
     */
    @Query("DELETE FROM chat_sync_state WHERE ownerUserId = :ownerUserId")
    @Nullable
    Object deleteForAccount(
        @NonNull String ownerUserId,
        @NonNull Continuation<? super Unit> continuation
    );
}
