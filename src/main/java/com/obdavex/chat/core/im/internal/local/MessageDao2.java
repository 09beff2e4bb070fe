/*
 * Account-scoped storage contract for chat, expressed in domain types such as ChatTarget,
 * Conversation and ImMessage rather than Room entities. Every method takes ownerUserId first.
 * Methods with a Continuation parameter suspend and deliver their result through it, while the
 * three Flow methods stream conversations, messages and the unread total. Conversations are
 * addressed by ChatTarget. Messages are addressed by message id, client message id, server message
 * id or a numeric local id.
 */
package com.obdavex.chat.core.im.internal.local;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.chat.im.ChatTarget;
import app.chat.im.Conversation;
import app.chat.im.ImConversationProfile;
import app.chat.im.ImMessage;
import app.chat.im.LoveAssistantTag;
import app.chat.im.MessageContent;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface MessageDao2 {
    @Nullable
    Object updatePinned(@NonNull String ownerUserId, @NonNull ChatTarget target, boolean isPinned, @NonNull Continuation<? super Unit> continuation);

    @NonNull
    Flow<List<Conversation>> observeConversations(@NonNull String ownerUserId);

    /**
     * updatedAtMillis is nullable, so callers may omit a timestamp.
     */
    @Nullable
    Object clearUnread(@NonNull String ownerUserId, @NonNull ChatTarget target, @Nullable Long updatedAtMillis, @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object findMessagesSince(@NonNull String ownerUserId, long sinceMillis, @NonNull Continuation<? super List<ImMessage>> continuation);

    @Nullable
    Object findMessageById(@NonNull String ownerUserId, @NonNull String messageId, @NonNull Continuation<? super ImMessage> continuation);

    /**
     * syncGeneration is nullable, so a save may carry no generation at all.
     */
    @Nullable
    Object saveConversations(@NonNull String ownerUserId, @NonNull List<Conversation> conversations, @Nullable Long syncGeneration, @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object findMessageByClientMessageId(@NonNull String ownerUserId, @NonNull String clientMessageId, @NonNull Continuation<? super ImMessage> continuation);

    /**
     * Takes the long local id, the same type that findLocalMessageIds yields, and resolves to an
     * ImMessage.
     */
    @Nullable
    Object updateMessageServerId(@NonNull String ownerUserId, long localId, @NonNull String serverMessageId, @NonNull Continuation<? super ImMessage> continuation);

    /**
     * Resolves to a Boolean, unlike the writes here that resolve to Unit.
     */
    @Nullable
    Object insertMessage(@NonNull String ownerUserId, @NonNull ImMessage message, @NonNull Continuation<? super Boolean> continuation);

    /**
     * Like the other updates here that look up a message by messageId, this resolves to an
     * ImMessage rather than Unit.
     */
    @Nullable
    Object updateMessageContent(@NonNull String ownerUserId, @NonNull String messageId, @NonNull MessageContent content, @NonNull Continuation<? super ImMessage> continuation);

    @Nullable
    Object upsertMessages(@NonNull String ownerUserId, @NonNull List<ImMessage> messages, @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object deleteConversation(@NonNull String ownerUserId, @NonNull ChatTarget target, @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object saveMessage(@NonNull String ownerUserId, @NonNull ImMessage message, @Nullable ImConversationProfile profile, @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object pruneConversations(@NonNull String ownerUserId, long completedGeneration, @NonNull Continuation<? super Unit> continuation);

    @NonNull
    Flow<List<ImMessage>> observeMessages(@NonNull String ownerUserId, @NonNull ChatTarget target, int limit);

    @NonNull
    Flow<Integer> observeUnreadCount(@NonNull String ownerUserId);

    /**
     * Takes a sequence number and sentAtMillis, and resolves to an ImMessage.
     */
    @Nullable
    Object markMessageSent(@NonNull String ownerUserId, @NonNull String messageId, long sequence, long sentAtMillis, @NonNull Continuation<? super ImMessage> continuation);

    @Nullable
    Object updateConversationProfile(@NonNull String ownerUserId, @NonNull ChatTarget target, @NonNull String displayName, @NonNull String avatarUrl, @NonNull Continuation<? super Unit> continuation);

    /**
     * Resolves to an IncomingMessageMergeResult, whose two flags report whether the message was
     * new and whether its conversation needs syncing.
     */
    @Nullable
    Object mergeIncomingMessage(@NonNull String ownerUserId, @NonNull ImMessage message, @NonNull Continuation<? super IncomingMessageMergeResult> continuation);

    /**
     * Accepts only ChatTarget.C2cTarget, not any ChatTarget; conversation may be null and flag is
     * a bare boolean.
     */
    @Nullable
    Object upsertC2cConversation(@NonNull String ownerUserId, @NonNull ChatTarget.C2cTarget target, boolean flag, @Nullable Conversation conversation, @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object markReadUntil(@NonNull String ownerUserId, @NonNull ChatTarget target, long timeMillis, @NonNull Continuation<? super Unit> continuation);

    /**
     * Resolves to the numeric local ids for one target, which is the long form
     * updateMessageServerId accepts.
     */
    @Nullable
    Object findLocalMessageIds(@NonNull String ownerUserId, @NonNull ChatTarget target, @NonNull Continuation<? super List<Long>> continuation);

    @Nullable
    Object deleteMessages(@NonNull String ownerUserId, @NonNull ChatTarget target, @NonNull Continuation<? super Unit> continuation);

    /**
     * Resolves through a Long continuation, matching the signature of
     * ConversationDao.maximumSyncedGeneration.
     */
    @Nullable
    Object maximumSyncedGeneration(@NonNull String ownerUserId, @NonNull Continuation<? super Long> continuation);

    @Nullable
    Object findMessageByServerMessageId(@NonNull String ownerUserId, @NonNull String serverMessageId, @NonNull Continuation<? super ImMessage> continuation);

    @Nullable
    Object updateLoveAssistantTag(@NonNull String ownerUserId, @NonNull String messageId, @NonNull LoveAssistantTag tag, @NonNull Continuation<? super ImMessage> continuation);

    @Nullable
    Object updateMessageAttachment(@NonNull String ownerUserId, @NonNull String messageId, @NonNull String first, @NonNull String second, @NonNull Continuation<? super ImMessage> continuation);
}
