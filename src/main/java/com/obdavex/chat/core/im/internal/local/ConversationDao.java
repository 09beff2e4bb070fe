/*
 * Room access to the chat_conversations table, with every query filtered by ownerUserId so each
 * account sees only its own rows. Reads come either as Flows that Room re-emits when the table
 * changes (the sorted list and the unread total) or as suspending one-shot lookups. Writes are
 * whole-entity upserts, or narrow UPDATEs that touch one conversation and set updatedAtMillis. The
 * generation columns serve sync: maximumSyncedGeneration reads the highest stamped generation, and
 * pruneNotSeenInGeneration removes rows stamped with a different one unless they hold unsent
 * messages.
 */
package com.obdavex.chat.core.im.internal.local;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Upsert;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@Dao
public interface ConversationDao {
    /**
     * Pinned rows come first, then the most recent last message, with updatedAtMillis breaking
     * ties. For example, an unpinned chat whose last message is at 900 still sorts after a pinned
     * one at 100.
     */
    @Query(
        "\n"
            + "        SELECT * FROM chat_conversations\n"
            + "        WHERE ownerUserId = :ownerUserId\n"
            + "        ORDER BY isPinned DESC, lastMessageAtMillis DESC, updatedAtMillis DESC\n"
            + "        "
    )
    @NonNull
    Flow<List<ConversationEntity>> observeAll(@NonNull String ownerUserId);

    /**
     * Resolves to null when the account has no conversation with that key; LIMIT 1 caps the result
     * at a single row.
     */
    @Query(
        "\n"
            + "        SELECT * FROM chat_conversations\n"
            + "        WHERE ownerUserId = :ownerUserId AND conversationKey = :conversationKey\n"
            + "        LIMIT 1\n"
            + "        "
    )
    @Nullable
    Object find(
        @NonNull String ownerUserId,
        @NonNull String conversationKey,
        @NonNull Continuation<? super ConversationEntity> continuation
    );

    /**
     * MAX over no rows is NULL, so an account with no conversations resolves to null rather than
     * zero.
     */
    @Query(
        "\n"
            + "        SELECT MAX(lastSyncedGeneration) FROM chat_conversations\n"
            + "        WHERE ownerUserId = :ownerUserId\n"
            + "        "
    )
    @Nullable
    Object maximumSyncedGeneration(
        @NonNull String ownerUserId,
        @NonNull Continuation<? super Long> continuation
    );

    /**
     * COALESCE turns the NULL sum of an empty set into 0, so subscribers always receive a number.
     */
    @Query(
        "\n"
            + "        SELECT COALESCE(SUM(unreadCount), 0) FROM chat_conversations\n"
            + "        WHERE ownerUserId = :ownerUserId\n"
            + "        "
    )
    @NonNull
    Flow<Integer> observeUnreadCount(@NonNull String ownerUserId);

    @Upsert
    @Nullable
    Object upsert(
        @NonNull ConversationEntity conversation,
        @NonNull Continuation<? super Unit> continuation
    );

    @Upsert
    @Nullable
    Object upsertAll(
        @NonNull List<ConversationEntity> conversations,
        @NonNull Continuation<? super Unit> continuation
    );

    /**
     * Rows stamped 0 or lower are never pruned. With completedGeneration 5, a row at 4 whose
     * messages are all sent is deleted and a row at 5 stays. A row at 4 holding a message in
     * pendingState or failedState also stays, so the unsent message keeps its conversation.
     */
    @Query(
        "\n"
            + "        DELETE FROM chat_conversations\n"
            + "        WHERE ownerUserId = :ownerUserId\n"
            + "          AND lastSyncedGeneration > 0\n"
            + "          AND lastSyncedGeneration != :completedGeneration\n"
            + "          AND NOT EXISTS (\n"
            + "              SELECT 1 FROM chat_messages\n"
            + "              WHERE chat_messages.ownerUserId = chat_conversations.ownerUserId\n"
            + "                AND chat_messages.conversationKey = chat_conversations.conversationKey\n"
            + "                AND chat_messages.sendState IN (:pendingState, :failedState)\n"
            + "          )\n"
            + "        "
    )
    @Nullable
    Object pruneNotSeenInGeneration(
        @NonNull String ownerUserId,
        long completedGeneration,
        @NonNull MessageSendState pendingState,
        @NonNull MessageSendState failedState,
        @NonNull Continuation<? super Unit> continuation
    );

    /**
     * When the key is unknown, this changes no row and creates none. Message rows are left as they
     * are.
     */
    @Query(
        "\n"
            + "        UPDATE chat_conversations\n"
            + "        SET unreadCount = 0, updatedAtMillis = :updatedAtMillis\n"
            + "        WHERE ownerUserId = :ownerUserId AND conversationKey = :conversationKey\n"
            + "        "
    )
    @Nullable
    Object clearUnread(
        @NonNull String ownerUserId,
        @NonNull String conversationKey,
        long updatedAtMillis,
        @NonNull Continuation<? super Unit> continuation
    );

    @Query(
        "\n"
            + "        UPDATE chat_conversations\n"
            + "        SET displayName = :displayName,\n"
            + "            avatarUrl = :avatarUrl,\n"
            + "            updatedAtMillis = :updatedAtMillis\n"
            + "        WHERE ownerUserId = :ownerUserId AND conversationKey = :conversationKey\n"
            + "        "
    )
    @Nullable
    Object updateProfile(
        @NonNull String ownerUserId,
        @NonNull String conversationKey,
        @NonNull String displayName,
        @NonNull String avatarUrl,
        long updatedAtMillis,
        @NonNull Continuation<? super Unit> continuation
    );

    @Query(
        "\n"
            + "        UPDATE chat_conversations\n"
            + "        SET isPinned = :isPinned, updatedAtMillis = :updatedAtMillis\n"
            + "        WHERE ownerUserId = :ownerUserId AND conversationKey = :conversationKey\n"
            + "        "
    )
    @Nullable
    Object updatePinned(
        @NonNull String ownerUserId,
        @NonNull String conversationKey,
        boolean isPinned,
        long updatedAtMillis,
        @NonNull Continuation<? super Unit> continuation
    );

    /**
     * Removes only the conversation row; this statement does not touch chat_messages rows for the
     * key.
     */
    @Query(
        "\n"
            + "        DELETE FROM chat_conversations\n"
            + "        WHERE ownerUserId = :ownerUserId AND conversationKey = :conversationKey\n"
            + "        "
    )
    @Nullable
    Object delete(
        @NonNull String ownerUserId,
        @NonNull String conversationKey,
        @NonNull Continuation<? super Unit> continuation
    );

    /**
     * Clears every conversation of the account. Messages and sync state live in other tables and
     * need their own deletes.
     */
    @Query("DELETE FROM chat_conversations WHERE ownerUserId = :ownerUserId")
    @Nullable
    Object deleteForAccount(
        @NonNull String ownerUserId,
        @NonNull Continuation<? super Unit> continuation
    );
}
