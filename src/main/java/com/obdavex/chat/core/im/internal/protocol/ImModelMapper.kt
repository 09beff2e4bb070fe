/*
 * Turns server history DTOs and live push frames into the app's message and conversation models.
 * Both record mappers resolve the chat partner through `resolveTarget` and decode content with
 * `ImMessageContentCodec`. They pick the translation side by whether the current user sent the
 * message, and they read the AI annotation through `parseAiAnnotations`. `mapDtoToMessage` wraps a
 * mapped history record into a `Conversation` keyed by `toTargetKey`. The JSON helpers at the end
 * accept both snake_case and camelCase keys and booleans sent as strings.
 */
package com.obdavex.chat.core.im.internal.protocol

import androidx.compose.runtime.internal.StabilityInferred
import com.obdavex.chat.core.im.model.ImMessageStatus
import app.chat.im.ChatTarget
import app.chat.im.Conversation
import app.chat.im.ImMessage
import app.chat.im.ImMessageTranslation
import app.chat.im.LoveAssistantTag
import im.protocol.DateTimeParser
import im.protocol.ImHistoryMessageDto
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull

@StabilityInferred(parameters = 1)
internal object ImModelMapper {
  /**
   * `lastMessage` is null when `msgType` is no known classification, but the conversation's
   * target, key and counters still come from the DTO, and only `isTop == 1` pins it.
   */
  public fun mapDtoToMessage(dto: ImHistoryMessageDto, currentUserId: String): Conversation {
    val message = mapDtoToRecord(dto, currentUserId)
    val target = requireNotNull(message.target)
    val kind = ImMessageClassification.fromValue(dto.msgType)
    return Conversation(
      conversationKey = toTargetKey(target),
      target = target,
      lastMessage = if (kind == null) null else message,
      unreadCount = dto.unReadCount,
      isPinned = dto.isTop == 1,
      sourceListType = dto.lType,
      isOnline = dto.isOnline,
    )
  }

  /**
   * The prefix keeps ids of different kinds apart; for example, user "42" gives "c2c:42" and room
   * "42" gives "room:42".
   */
  public fun toTargetKey(target: ChatTarget): String = when (target) {
    is ChatTarget.C2cTarget -> "c2c:" + target.userId
    is ChatTarget.RoomTarget -> "room:" + target.roomId
    is ChatTarget.ModuleTarget -> "module:" + target.moduleId
  }

  /**
   * Branch order matters: a room with a non-blank id wins, then module messages, and anything else
   * is treated as a one-to-one chat.
   */
  public fun resolveTarget(
    currentUserId: String,
    fromUserId: String,
    toUserId: String,
    roomId: String,
    toType: String,
    msgType: String,
    fallbackModuleId: String,
  ): ChatTarget = when {
    toType == "ROOM" && roomId.isNotBlank() -> ChatTarget.RoomTarget(roomId)
    // A module target uses `roomId` and falls back to `fallbackModuleId` when that is blank.
    msgType == ImMessageClassification.MODULE.value -> ChatTarget.ModuleTarget(roomId.ifBlank { fallbackModuleId })
    else -> {
      // The peer is the other party; for example, with current user "7", a message from "7" to "9"
      // gives `C2cTarget("9")`.
      val peerUserId = if (fromUserId == currentUserId) toUserId else fromUserId
      ChatTarget.C2cTarget(peerUserId)
    }
  }

  /**
   * History passes an empty `roomId` and `toType`, so a history record never resolves to a room
   * target, and a module target takes its id from `msgId`.
   */
  public fun mapDtoToRecord(dto: ImHistoryMessageDto, currentUserId: String): ImMessage {
    val serverId = dto.msgId.toLongOrNull()
    val isMine = dto.msgFrom == currentUserId
    val target = resolveTarget(
      currentUserId = currentUserId,
      fromUserId = dto.msgFrom,
      toUserId = dto.msgTo,
      roomId = "",
      toType = "",
      msgType = dto.msgType,
      fallbackModuleId = dto.msgId,
    )
    return ImMessage(
      messageId = if (serverId != null) "server:$serverId" else "history:" + dto.msgId,
      serverId = serverId,
      senderId = dto.msgFrom,
      target = target,
      element = ImMessageContentCodec.decodeElement(dto.msgType, dto.msgContent),
      timestampMillis = DateTimeParser.parseToEpochMillis(dto.sendTime),
      status = ImMessageStatus.SENT,
      isSelf = isMine,
      isRead = dto.readed == 1,
      translation = buildSenderInfo(
        translatedText = if (isMine) dto.translateTo else dto.translateFrom,
        language = if (isMine) dto.translateToLang else dto.translateFromLang,
      ),
      loveAssistantTag = parseAiAnnotations(
        element = dto.loveAssistantTag,
        fallbackLanguage = dto.sourceLanguage,
        defaultShow = dto.shouldShowExplanation,
      ),
      prompt = dto.prompt,
    )
  }

  /**
   * Unlike history DTOs, push frames carry a conversation id and type, so the room branch can
   * match here.
   */
  public fun mapFrameToRecord(frame: ImFrame.MessagePush, currentUserId: String): ImMessage {
    val target = resolveTarget(
      currentUserId = currentUserId,
      fromUserId = frame.senderUserId,
      toUserId = frame.recipientUserId,
      roomId = frame.conversationId,
      toType = frame.conversationType,
      msgType = frame.classification,
      fallbackModuleId = frame.serverMessageId?.toString().orEmpty(),
    )
    val isMine = frame.senderUserId == currentUserId
    return ImMessage(
      messageId = if (frame.serverMessageId != null) "server:" + frame.serverMessageId else "push:${frame.timestamp}:${frame.senderUserId}",
      serverId = frame.serverMessageId,
      senderId = frame.senderUserId,
      target = target,
      element = ImMessageContentCodec.decodeElement(frame.classification, frame.content),
      timestampMillis = DateTimeParser.parseToEpochMillis(frame.timestamp),
      status = ImMessageStatus.SENT,
      isSelf = isMine,
      isRead = false,
      translation = buildSenderInfo(
        translatedText = if (isMine) frame.translateTo else frame.translateFrom,
        language = if (isMine) frame.translateToLanguage else frame.translateFromLanguage,
      ),
      loveAssistantTag = parseAiAnnotations(
        element = frame.loveAssistantTag,
        fallbackLanguage = frame.sourceLanguage,
        defaultShow = frame.shouldShowExplanation,
      ),
      prompt = frame.rawMap["prompt"]?.let { (it as? JsonPrimitive)?.let { primitive -> primitive.contentOrNull } }.orEmpty(),
    )
  }

  /**
   * Returns null only when there is no JSON object and no fallback language. For example, a null
   * element with `fallbackLanguage` "en" still gives a tag with the flags false, `sourceLanguage`
   * "en" and `shouldShowExplanation` taken from `defaultShow`.
   */
  public fun parseAiAnnotations(
    element: JsonElement?,
    fallbackLanguage: String = "",
    defaultShow: Boolean? = null,
  ): LoveAssistantTag? {
    // The tag may arrive either as a JSON object or as a JSON-encoded string.
    val parsed = when (element) {
      null -> null
      JsonNull -> null
      is JsonPrimitive -> element.contentOrNull?.takeIf { it.isNotBlank() }?.let { text ->
        runCatching { Json.parseToJsonElement(text) }.getOrNull()
      }
      else -> element
    }
    // A string that parses to a non-object, such as an array, also leaves this null.
    val objectValue = parsed as? JsonObject
    if (objectValue == null && fallbackLanguage.isBlank()) return null
    val cache = (objectValue?.get("explanation_cache") ?: objectValue?.get("explanationCache")) as? JsonObject
    // Cache entries whose explanation text is blank are dropped.
    val explanations = cache?.mapNotNull { (key, value) ->
      val text = explanationText(value).orEmpty()
      if (text.isBlank()) null else key to text
    }?.toMap().orEmpty()
    val shouldGenerateReplies = objectValue.readBooleanFlag("should_generate_replies", "shouldGenerateReplies")
    // Unlike the other flags, this stays nullable: the first key that reads as a boolean wins,
    // otherwise `defaultShow` is used.
    val shouldShowExplanation = listOf("should_show_explanation", "shouldShowExplanation")
      .firstNotNullOfOrNull { objectValue.readOptionalBoolean(it) }
      ?: defaultShow
    val isNoise = objectValue.readBooleanFlag("is_noise", "isNoise")
    val language = objectValue.readFirstString("source_language", "sourceLanguage").ifBlank { fallbackLanguage }
    // The first non-blank value among these four keys is used, or "" if none has one.
    val recognizedText = objectValue.readFirstString(
      "recognized_text",
      "recognizedText",
      "translation",
      "natural_meaning",
    )
    return LoveAssistantTag(
      shouldGenerateReplies = shouldGenerateReplies,
      shouldShowExplanation = shouldShowExplanation,
      isNoise = isNoise,
      sourceLanguage = language,
      recognizedText = recognizedText,
      explanationCache = explanations,
    )
  }

  /**
   * An object value is searched for these keys in order, and only a non-blank string is returned.
   */
  private fun explanationText(value: JsonElement): String? = when (value) {
    is JsonPrimitive -> value.contentOrNull
    is JsonObject -> listOf("explanation_text", "explanation", "reason", "text")
      .firstNotNullOfOrNull { key -> (value[key] as? JsonPrimitive)?.let { it.contentOrNull }?.takeIf { it.isNotBlank() } }
    else -> null
  }

  /**
   * Null or blank text gives no translation, and a null language becomes "".
   */
  public fun buildSenderInfo(translatedText: String?, language: String?): ImMessageTranslation? =
    translatedText?.takeIf { it.isNotBlank() }?.let {
      ImMessageTranslation(
        textContent = it,
        languageTag = language.orEmpty(),
      )
    }

  // Accepts real booleans as well as "1"/"0" and "true"/"false" strings; anything else is treated as absent.
  private fun JsonObject?.readOptionalBoolean(key: String): Boolean? {
    // A missing key or a non-primitive value counts as absent.
    val primitive = this?.get(key) as? JsonPrimitive ?: return null
    return primitive.booleanOrNull ?: primitive.contentOrNull?.let { value ->
      when {
        value == "1" || value.equals("true", ignoreCase = true) -> true
        value == "0" || value.equals("false", ignoreCase = true) -> false
        else -> null
      }
    }
  }

  /**
   * Any other string counts as false and ends the search, so a first key holding "no" returns
   * false without checking the second key; JSON null is skipped.
   */
  private fun JsonObject?.readBooleanFlag(vararg keys: String): Boolean {
    return keys.firstNotNullOfOrNull { key ->
      val primitive = this?.get(key) as? JsonPrimitive ?: return@firstNotNullOfOrNull null
      primitive.booleanOrNull ?: primitive.contentOrNull?.let { value ->
        when {
          value == "1" -> true
          value.equals("true", ignoreCase = true) -> true
          else -> false
        }
      }
    } ?: false
  }

  /**
   * Non-primitive, null and blank values are skipped, and "" is returned when no key matches.
   */
  private fun JsonObject?.readFirstString(vararg keys: String): String =
    keys.firstNotNullOfOrNull { key ->
      (this?.get(key) as? JsonPrimitive)?.let { it.contentOrNull }?.takeIf { value -> value.isNotBlank() }
    }.orEmpty()
}
