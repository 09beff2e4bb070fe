/*
 * Models the kinds of IM frames as one sealed hierarchy, so a when over ImFrame without an else
 * branch must cover each variant. Several variants carry the original JsonObject as rawMap beside
 * their typed fields.
 */
package com.obdavex.chat.core.im.internal.protocol

import im.protocol.ImHistoryMessageDto
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

sealed interface ImFrame {
    data class Authentication(
        val isSuccessful: Boolean,
        val pass: String,
    ) : ImFrame

    /**
     * knownClassification is nullable, so a push can carry its raw classification string without a
     * typed value; serverMessageId is also nullable here, unlike in SendAcknowledgement.
     */
    data class MessagePush(
        val serverMessageId: Long?,
        val senderUserId: String,
        val recipientUserId: String,
        val classification: String,
        val knownClassification: ImMessageClassification?,
        val content: JsonElement,
        val timestamp: String,
        val conversationId: String,
        val conversationType: String,
        val translateFrom: String,
        val translateFromLanguage: String,
        val translateTo: String,
        val translateToLanguage: String,
        val loveAssistantTag: JsonElement,
        val sourceLanguage: String,
        val shouldShowExplanation: Boolean?,
        val rawMap: JsonObject,
    ) : ImFrame

    data class SendAcknowledgement(
        val serverMessageId: Long,
        val clientMessageId: String,
        val timestamp: String,
        val classification: String,
    ) : ImFrame

    /**
     * listType and onlineUserIds default to an empty string and an empty set, so a page can be
     * built from classification, hasNext and messages alone.
     */
    data class MessagePage(
        val classification: ImMessageClassification,
        val hasNext: Boolean,
        val messages: List<ImHistoryMessageDto>,
        val listType: String = "",
        val onlineUserIds: Set<String> = emptySet(),
    ) : ImFrame

    data class SystemPush(
        val code: String,
        val relatedValue: String,
        val rawMap: JsonObject,
    ) : ImFrame

    data class HomeVideoCallPresence(
        val userId: String,
        val status: String,
    ) : ImFrame

    /**
     * conversation is nullable, so a presence update need not carry a message.
     */
    data class UserPresence(
        val userId: String,
        val status: String,
        val presenceVersion: Long,
        val conversation: ImHistoryMessageDto?,
    ) : ImFrame

    data class Kickout(val rawMap: JsonObject) : ImFrame

    data class Event(val rawMap: JsonObject) : ImFrame

    /** A frame the codec recognises but deliberately skips, such as an unknown presence operation. */
    data class Ignored(val rawMap: JsonObject) : ImFrame

    /**
     * Unlike Ignored, also carries a type string beside the raw map.
     */
    data class Unknown(
        val type: String,
        val rawMap: JsonObject,
    ) : ImFrame

    /**
     * A data object has a single instance, so this frame carries no payload.
     */
    data object HeartbeatPong : ImFrame

    /**
     * Carries only a reason string, with no raw map.
     */
    data class Malformed(val reason: String) : ImFrame
}
