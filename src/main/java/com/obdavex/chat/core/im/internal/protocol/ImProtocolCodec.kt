/*
 * Translates between raw IM socket text and typed values. parseFrame turns one incoming text frame
 * into an ImFrame, and the build methods serialize outgoing request frames to JSON strings.
 * Incoming text is first compared with the plain pong literal. Otherwise it is decoded as an
 * envelope whose type field selects a parse method, which decodes the envelope's map into a
 * type-specific DTO. When called through parseFrame, decoding errors become Malformed frames
 * instead of exceptions. The only state is the injected Json instance, so calls need no particular
 * order.
 */
package com.obdavex.chat.core.im.internal.protocol

import com.obdavex.chat.core.im.model.ImConversationListType
import im.protocol.ImEnvelopeDto
import dto.ImAuthRequestFrameDto
import dto.ImAuthRequestMapDto
import im.protocol.ImAuthResponseMapDto
import im.protocol.ImMessageListRequestFrameDto
import im.protocol.ImMessageListRequestMapDto
import im.protocol.ImMessagePageDto
import im.protocol.ImMessagePushMapDto
import im.protocol.ImPagePushMapDto
import im.protocol.ImPushHeaderDto
import im.protocol.ImPushResponseFrameDto
import im.protocol.ImPushResponseMapDto
import im.protocol.ImRoamingRequestFrameDto
import im.protocol.ImRoamingRequestMapDto
import im.protocol.ImSendRequestFrameDto
import im.protocol.ImSendRequestMapDto
import im.protocol.ImSendResponseMapDto
import im.protocol.ImHistoryMessageDto
import im.protocol.withMsgId
import javax.inject.Inject
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject
import app.chat.im.ChatTarget

/**
 * The injected Json configuration governs how every DTO here is encoded and decoded, including how
 * unknown keys are treated.
 */
class ImProtocolCodec @Inject constructor(private val json: Json) {
    /**
     * Always returns a frame. The heartbeat reply is checked before any JSON decoding because it
     * is not JSON and would otherwise come back as Malformed.
     */
    fun parseFrame(text: String): ImFrame {
        if (text == PONG) return ImFrame.HeartbeatPong
        return try {
            val event = json.decodeFromString<ImEnvelopeDto>(text)
            // A present but blank type is reported as Malformed rather than Unknown, so an empty
            // type never reaches the dispatch below.
            if (event.type.isBlank()) return ImFrame.Malformed("IM frame is missing type")
            when (event.type) {
                AUTH_RESPONSE -> parseAuthResponse(event)
                EVENT -> parsePresenceEvent(event)
                PUSH_REQUEST -> parsePushRequest(event)
                SEND_RESPONSE -> parseSendResponse(event)
                SYSTEM_MSG_PUSH_PUSH_REQUEST -> parseSystemMsgPush(event)
                // Kickout and Unknown frames carry the undecoded map, so callers can still inspect
                // fields this codec does not model.
                KICKOUT_REQUEST -> ImFrame.Kickout(event.map)
                else -> ImFrame.Unknown(event.type, event.map)
            }
        } catch (error: SerializationException) {
            // SerializationException extends IllegalArgumentException in kotlinx.serialization, so
            // the next catch also covers failures such as .jsonObject on a non-object. The parse
            // methods are public, and calling them directly lets these exceptions escape.
            ImFrame.Malformed(error.message ?: "Invalid IM frame")
        } catch (error: IllegalArgumentException) {
            ImFrame.Malformed(error.message ?: "Invalid IM frame")
        }
    }

    /**
     * isSuccessful is true only when pass equals AUTH_SUCCESS_CODE exactly; any other value,
     * including a lowercase one, gives an unsuccessful Authentication that still carries the raw
     * pass.
     */
    fun parseAuthResponse(event: ImEnvelopeDto): ImFrame {
        val response = json.decodeFromJsonElement<ImAuthResponseMapDto>(event.map)
        return ImFrame.Authentication(
            isSuccessful = response.pass == AUTH_SUCCESS_CODE,
            pass = response.pass,
        )
    }

    /**
     * Reached for EVENT frames and for PUSH_REQUEST frames whose msgClassify is EVENT. Anything
     * that is not a valid presence update becomes Ignored, never Malformed.
     */
    fun parsePresenceEvent(event: ImEnvelopeDto): ImFrame {
        // The "msg" payload arrives either as an object or as a JSON-encoded string.
        val messageElement = event.map["msg"]
        // A string that does not parse to a JSON object yields null, because runCatching swallows
        // the parse error, and the frame is ignored.
        val presence = when (messageElement) {
            is JsonObject -> messageElement
            is JsonPrimitive -> messageElement.contentOrNull
                ?.let { raw -> runCatching { json.parseToJsonElement(raw).jsonObject }.getOrNull() }
            else -> null
        } ?: return ImFrame.Ignored(event.map)

        // A missing or non-primitive operation becomes the empty string, which matches neither
        // operation and is ignored.
        val operation = (presence["operation"] as? JsonPrimitive)?.contentOrNull.orEmpty()
        if (operation == HOME_VIDEO_CALL_PRESENCE_OPERATION) {
            val userNum = (presence["userNum"] as? JsonPrimitive)?.contentOrNull.orEmpty()
            val status = (presence["status"] as? JsonPrimitive)?.contentOrNull.orEmpty()
            // Status must be exactly "online" or "offline"; for example "Online" or an empty
            // userNum gives Ignored.
            if (userNum.isBlank() || status !in setOf("online", "offline")) {
                return ImFrame.Ignored(event.map)
            }
            return ImFrame.HomeVideoCallPresence(
                userId = userNum,
                status = status,
            )
        }
        // Only the two presence operations are handled; every other operation on an EVENT payload
        // is ignored.
        if (operation != USER_PRESENCE_OPERATION) {
            return ImFrame.Ignored(event.map)
        }
        val userNum = (presence["userNum"] as? JsonPrimitive)?.contentOrNull.orEmpty()
        val status = (presence["status"] as? JsonPrimitive)?.contentOrNull.orEmpty()
        // A missing or non-numeric version falls back to 0; for example "12" gives 12, while "v2"
        // gives 0.
        val presenceVersion = (presence["presenceVersion"] as? JsonPrimitive)?.contentOrNull?.toLongOrNull() ?: 0L
        // A conversation that fails to decode is dropped to null without discarding the presence
        // update itself.
        val conversation = (presence["conversation"] as? JsonObject)
            ?.let { conversationElement ->
                runCatching { json.decodeFromJsonElement<ImHistoryMessageDto>(conversationElement) }.getOrNull()
            }
        // Validated after the optional fields are read, with the same rule as the video call
        // branch.
        if (userNum.isBlank() || status !in setOf("online", "offline")) {
            return ImFrame.Ignored(event.map)
        }
        return ImFrame.UserPresence(
            userId = userNum,
            status = status,
            presenceVersion = presenceVersion,
            conversation = conversation,
        )
    }

    /**
     * The map is decoded twice: first into a header only to read msgClassify, then into the DTO
     * for the chosen kind of push.
     */
    fun parsePushRequest(event: ImEnvelopeDto): ImFrame {
        val header = json.decodeFromJsonElement<ImPushHeaderDto>(event.map)
        if (header.msgClassify.isBlank()) {
            return ImFrame.Malformed("PUSH_REQUEST is missing msgClassify")
        }
        // The raw string is compared with EVENT before classification, so presence pushes never
        // reach fromValue.
        if (header.msgClassify == EVENT) {
            return parsePresenceEvent(event)
        }
        // The classified value picks the page path and is passed on as knownClassification, while
        // the raw string travels separately as classification.
        val msgClassify = ImMessageClassification.fromValue(header.msgClassify)
        if (msgClassify == ImMessageClassification.MESSAGE_LIST || msgClassify == ImMessageClassification.ROAMING) {
            val page = json.decodeFromJsonElement<ImPagePushMapDto>(event.map)
            // page.msg is itself a JSON-encoded string and is decoded a second time; invalid text
            // throws here and becomes Malformed through parseFrame.
            val messagePage = json.decodeFromString<ImMessagePageDto>(page.msg)
            return ImFrame.MessagePage(
                classification = msgClassify,
                hasNext = messagePage.hasNext,
                messages = messagePage.msgList,
                listType = page.attr,
                onlineUserIds = messagePage.onlineUserNums.mapTo(linkedSetOf()) { onlineUser ->
                    onlineUser.content
                },
            )
        }
        // A non-numeric msgID gives a null serverMessageId instead of failing the push, unlike
        // parseSendResponse.
        val message = json.decodeFromJsonElement<ImMessagePushMapDto>(event.map)
        return ImFrame.MessagePush(
            serverMessageId = message.msgID.toLongOrNull(),
            senderUserId = message.from,
            recipientUserId = message.to,
            classification = message.msgClassify,
            knownClassification = msgClassify,
            content = message.msg,
            timestamp = message.timeStamp,
            conversationId = message.conversationId,
            conversationType = message.conversationType,
            translateFrom = message.translateFrom,
            translateFromLanguage = message.translateFromLang,
            translateTo = message.translateTo,
            translateToLanguage = message.translateToLang,
            loveAssistantTag = message.loveAssistantTag,
            sourceLanguage = message.sourceLanguage,
            shouldShowExplanation = message.shouldShowExplanation,
            rawMap = event.map,
        )
    }

    /**
     * Both identifiers are required; for example msgID "123" gives 123, while "abc" or a blank
     * msgUID gives Malformed.
     */
    fun parseSendResponse(event: ImEnvelopeDto): ImFrame {
        val response = json.decodeFromJsonElement<ImSendResponseMapDto>(event.map)
        val msgId = response.msgID.toLongOrNull()
            ?: return ImFrame.Malformed("SEND_RESPONSE is missing a numeric msgID")
        if (response.msgUID.isBlank()) {
            return ImFrame.Malformed("SEND_RESPONSE is missing msgUID")
        }
        return ImFrame.SendAcknowledgement(
            serverMessageId = msgId,
            clientMessageId = response.msgUID,
            timestamp = response.timeStamp,
            classification = response.chatMsgClassify,
        )
    }

    /**
     * Never returns Malformed. A missing or unparsable msg, or missing keys, give empty code and
     * relatedValue, with the full map kept in rawMap.
     */
    fun parseSystemMsgPush(event: ImEnvelopeDto): ImFrame.SystemPush {
        val msgElement = event.map["msg"]
        val msg = when (msgElement) {
            is JsonObject -> msgElement
            is JsonPrimitive -> msgElement.contentOrNull
                ?.let { raw -> runCatching { json.parseToJsonElement(raw).jsonObject }.getOrNull() }
            else -> null
        }
        val code = (msg?.get("code") as? JsonPrimitive)?.contentOrNull.orEmpty()
        val relaValue = (msg?.get("relaValue") as? JsonPrimitive)?.contentOrNull.orEmpty()
        return ImFrame.SystemPush(code = code, relatedValue = relaValue, rawMap = event.map)
    }

    /**
     * The token is sent in the sign field, and supportByteString is forwarded unchanged.
     */
    fun buildAuthRequest(userId: String, token: String, supportByteString: Boolean): String {
        return json.encodeToString(
            ImAuthRequestFrameDto(
                type = AUTH_REQUEST,
                map = ImAuthRequestMapDto(
                    userID = userId,
                    sign = token,
                    supportByteString = supportByteString,
                ),
            ),
        )
    }

    /**
     * Page number and size are sent as page and pullSize; listType defaults to All and is sent as
     * its value.
     */
    fun buildMessageListRequest(
        userId: String,
        pageNo: Int,
        pageSize: Int,
        language: String,
        listType: ImConversationListType = ImConversationListType.All,
    ): String {
        return json.encodeToString(
            ImMessageListRequestFrameDto(
                type = MESSAGE_LIST_REQUEST,
                map = ImMessageListRequestMapDto(
                    from = userId,
                    fromType = DEFAULT_FLAGS,
                    page = pageNo,
                    pullSize = pageSize,
                    listType = listType.value,
                ),
                lang = language,
            ),
        )
    }

    /**
     * Builds the reply frame that carries a message id back to the server.
     */
    fun buildPushResponse(msgId: Long, language: String): String {
        return json.encodeToString(
            ImPushResponseFrameDto(
                type = PUSH_RESPONSE,
                map = ImPushResponseMapDto(msgId),
                lang = language,
            ),
        )
    }

    /**
     * The cursor is sent as beginMsgID with attr SORT_DESC, so a page is requested in descending
     * order starting at that message.
     */
    fun buildRoamingRequest(
        userId: String,
        peerUserId: String,
        count: Int,
        cursor: Long,
        appVersionCode: Int,
        language: String,
    ): String {
        return json.encodeToString(
            ImRoamingRequestFrameDto(
                type = ROAMING_REQUEST,
                appVersionCode = appVersionCode,
                map = ImRoamingRequestMapDto(
                    from = userId,
                    to = peerUserId,
                    fromType = DEFAULT_FLAGS,
                    toType = DEFAULT_FLAGS,
                    pullSize = count,
                    beginMsgID = cursor,
                    attr = SORT_DESC,
                ),
                lang = language,
            ),
        )
    }

    /**
     * Throws IllegalStateException through error() for a ModuleTarget, before anything is encoded.
     */
    fun buildSendRequest(
        userId: String,
        target: ChatTarget,
        message: JsonElement,
        classification: String,
        clientMessageId: String,
        paymentVoucher: String,
        appVersionCode: Int,
        language: String,
    ): String {
        // For a room, to is empty and conversationId carries the room id with type ROOM. For a
        // one-to-one chat, to carries the peer id, conversationId is empty and the type is SINGLE.
        val group = target is ChatTarget.RoomTarget
        val targetId = when (target) {
            is ChatTarget.C2cTarget -> target.userId
            is ChatTarget.RoomTarget -> target.roomId
            is ChatTarget.ModuleTarget -> error("Module messages are not supported")
        }
        return json.encodeToString(
            ImSendRequestFrameDto(
                type = SEND_REQUEST,
                paymentVoucher = paymentVoucher,
                map = ImSendRequestMapDto(
                    from = userId,
                    to = if (group) "" else targetId,
                    fromType = DEFAULT_FLAGS,
                    toType = DEFAULT_FLAGS,
                    msg = message.withMsgId(classification, clientMessageId),
                    msgUID = clientMessageId,
                    platform = APP_CLIENT_TYPE,
                    msgClassify = classification,
                    conversationId = if (group) targetId else "",
                    conversationType = if (group) ROOM_CHAT else SINGLE_CHAT,
                ),
                lang = language,
                appVersionCode = appVersionCode,
            ),
        )
    }

    // Frame types and fixed wire values of the IM socket protocol.
    companion object {
        private const val AUTH_REQUEST = "AUTH_REQUEST"
        private const val AUTH_RESPONSE = "AUTH_RESPONSE"
        private const val SEND_REQUEST = "SEND_REQUEST"
        private const val SEND_RESPONSE = "SEND_RESPONSE"
        private const val PUSH_REQUEST = "PUSH_REQUEST"
        private const val PUSH_RESPONSE = "PUSH_RESPONSE"
        private const val ROAMING_REQUEST = "ROAMING_REQUEST"
        private const val MESSAGE_LIST_REQUEST = "MESSAGE_LIST_REQUEST"
        private const val KICKOUT_REQUEST = "KICKOUT_REQUEST"
        private const val EVENT = "EVENT"
        private const val SYSTEM_MSG_PUSH_PUSH_REQUEST = "SYSTEM_MSG_PUSH_PUSH_REQUEST"
        /**
         * Compared exactly, with case sensitivity, against the pass field of an auth response.
         */
        private const val AUTH_SUCCESS_CODE = "T"
        private const val PONG = "PONG"
        private const val SORT_DESC = "desc"
        private const val APP_CLIENT_TYPE = "app"
        /**
         * Used for both fromType and toType in every outgoing request built here.
         */
        private const val DEFAULT_FLAGS = 0
        private const val SINGLE_CHAT = "SINGLE"
        private const val ROOM_CHAT = "ROOM"
        private const val USER_PRESENCE_OPERATION = "userPresence"
        private const val HOME_VIDEO_CALL_PRESENCE_OPERATION = "homeVideoCallPresence"
    }
}
