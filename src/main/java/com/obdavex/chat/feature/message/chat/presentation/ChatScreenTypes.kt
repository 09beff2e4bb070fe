package com.obdavex.chat.feature.message.chat.presentation

/** Kind of a call summary card. */
enum class ChatCallSummaryType { Voice, Video }

/** A call record's state, from the record's numeric status 0..4. */
enum class ChatCallRecordStatus { Waiting, Ongoing, Canceled, Ended, Declined }

/** The categories of a topic-guidance card's rows. */
enum class ChatTopicGuidanceType { Hobby, Different, Song, Book, Religion, Languages }

/** A failed load as the chat screen shows it. */
enum class ChatError { Network, Timeout, Server, InvalidData, Unknown }

/** Whether the composer takes typed text or a held voice recording. */
enum class ChatInputMode { Text, Voice }

/** The chat-request sheet's page: the request itself, or the reasons for rejecting it. */
enum class ChatRequestSheet { Request, RejectReasons }

/** Why the composer may not send yet, in the order ChatUiState checks them. */
enum class ChatSendRestriction { Loading, IdentityVerification, AwaitingApproval, AvatarVerification, Allowed }

/** A failed send: Blocked by the server's block code, otherwise Failed. */
sealed interface ChatSendError {
    data class Blocked(val message: String?) : ChatSendError
    data class Failed(val message: String?) : ChatSendError
}
