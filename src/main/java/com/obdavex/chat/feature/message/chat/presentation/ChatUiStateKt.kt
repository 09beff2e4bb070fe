/*
 * Maps raw IM messages onto chat-screen models: the timeline kind, the display text or media URL,
 * visibility, whether translation is needed, call and paid-chat cards, and error types. Custom
 * payloads are parsed as JSON through the parseJsonObject, string and stringList helpers, which
 * turn malformed input into null or empty values instead of throwing. Each parser (topic guidance,
 * call summary, call record, paid chat, system notice) returns null when its message does not
 * match. That lets toChatTimelineMessage chain them, and lets isShowableMessage reuse them so a
 * message is shown only when some parser can render it.
 */
package com.obdavex.chat.feature.message.chat.presentation

import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.im.model.ImMessageStatus
import com.obdavex.chat.core.im.model.ImPaidMediaKind
import com.obdavex.chat.core.network.EnvironmentConfig
import com.obdavex.chat.feature.message.call.domain.CallType
import app.chat.im.ImMessage
import app.chat.im.MessageContent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * The parsers are tried in this fixed order and the first non-null result wins, so a message that
 * matches none of them becomes Standard. For example, a CUSTOM payload with TYPE "PAY_CHAT" and
 * FLAG "5" fails toPayChatInfo and ends as Standard.
 */
internal fun ImMessage.toChatTimelineMessage(): ChatTimelineMessage {
    val kind = extractTopicGuidance()?.let(ChatTimelineContent::TopicGuidance)
        ?: toCallSummary()?.let(ChatTimelineContent::CallSummary)
        ?: toCallRecord()?.let(ChatTimelineContent::CallRecord)
        ?: toPayChatInfo()?.let(ChatTimelineContent::PaidChatPrompt)
        ?: toSystemNotice()?.let(ChatTimelineContent::SystemPrompt)
        ?: ChatTimelineContent.Standard
    return ChatTimelineMessage(this, kind)
}

/**
 * Returns null unless the content is a gift with a non-blank animation URL, so callers get an
 * animation only when there is something to play.
 */
internal fun ImMessage.toGiftAnimation(): ChatGiftAnimation? {
    val gift = element as? MessageContent.Gift ?: return null
    val effectUrl = gift.animationUrl.takeUnless(String::isBlank) ?: return null
    return ChatGiftAnimation(messageId, effectUrl)
}

/**
 * Audio and image prefer a URL built from fileId, then remoteUrl, then localUri. Video and paid
 * media try remoteUrl before fileId. The base URL loses its trailing slash so that a file id "abc"
 * on an image yields base + "/image/abc.jpg" with a single separator.
 */
internal fun ImMessage.resolveDisplayText(languageTag: String): String {
    val objectStorageBaseUrl = EnvironmentConfig.current().objectStorageUrl
        .toString()
        .trimEnd('/')
    return when (val content = element) {
        is MessageContent.Custom -> content.payload
        is MessageContent.Audio -> content.fileId.takeIf { it.isNotBlank() }?.let {
            "$objectStorageBaseUrl/audio/$it.mp3"
        } ?: content.remoteUrl.takeIf { it.isNotBlank() } ?: content.localUri.orEmpty()
        is MessageContent.Image -> content.fileId.takeIf { it.isNotBlank() }?.let {
            "$objectStorageBaseUrl/image/$it.jpg"
        } ?: content.remoteUrl.takeIf { it.isNotBlank() } ?: content.localUri.orEmpty()
        is MessageContent.Video -> content.remoteUrl.takeIf { it.isNotBlank() }
            ?: content.fileId.takeIf { it.isNotBlank() }?.let {
                "$objectStorageBaseUrl/video/$it.mp4"
            } ?: content.localUri.orEmpty()
        is MessageContent.PaidMedia -> content.remoteUrl.takeIf { it.isNotBlank() }
            ?: content.fileId.takeIf { it.isNotBlank() }?.let { remoteFileId ->
                when (content.kind) {
                    ImPaidMediaKind.Image -> "$objectStorageBaseUrl/image/$remoteFileId.jpg"
                    ImPaidMediaKind.Video -> "$objectStorageBaseUrl/video/$remoteFileId.mp4"
                }
            }
            ?: content.localUri.orEmpty()
        is MessageContent.Text -> content.text
        is MessageContent.Control -> content.payload
        is MessageContent.Trivia -> content.variants
            .firstOrNull { it.locale.equals(languageTag, ignoreCase = true) }
            ?.questionText
            ?: content.variants.lastOrNull()?.questionText
            ?: ""
        is MessageContent.Gift -> content.imageUrl
        is MessageContent.SystemNotice -> content.text
        is MessageContent.Unsupported -> content.rawPayload
    }.trim()
}

/**
 * Looks only at the assistant tag's flags, not at the message content, so it can be true for an
 * empty message.
 */
private fun ImMessage.hasTranslatableText(): Boolean {
    val assistantTag = loveAssistantTag ?: return false
    return assistantTag.shouldGenerateReplies && !assistantTag.isNoise
}

/**
 * The checks run in order: own messages, missing tag, noise, then missing text each return false.
 * Only after that does an explicit shouldShowExplanation value override the language comparison.
 */
internal fun ImMessage.needsTranslation(languageTag: String): Boolean {
    if (isSelf) return false
    val assistantTag = loveAssistantTag ?: return false
    if (assistantTag.isNoise) return false
    val hasTranslatableText = when (val content = element) {
        is MessageContent.Text -> content.text.isNotBlank()
        is MessageContent.Audio -> assistantTag.recognizedText.isNotBlank()
        else -> false
    }
    if (!hasTranslatableText) return false
    assistantTag.shouldShowExplanation?.let { return it }

    // Without an explicit flag, compare the source and display languages.
    val sourceLanguage = normalizeLanguageTag(assistantTag.sourceLanguage)
    // Both sides are normalized first, so source "zh-CN" and display "cn_TW" both become "zh" and
    // no translation is requested.
    val displayLanguage = normalizeLanguageTag(languageTag)
    return sourceLanguage.isNotBlank() &&
        sourceLanguage !in setOf("unknown", "und") &&
        displayLanguage.isNotBlank() &&
        sourceLanguage != displayLanguage
}

/**
 * Keeps only the primary subtag, lowercased: "en-US" gives "en", and "CN" gives "cn", which is
 * then mapped to "zh". A blank input stays blank.
 */
internal fun normalizeLanguageTag(languageTag: String): String =
    languageTag.trim()
        .lowercase()
        .substringBefore('-')
        .substringBefore('_')
        .let { language -> if (language == "cn") "zh" else language }

internal fun ImMessage.isTranslatable(): Boolean = hasTranslatableText()

/**
 * When the payload is not a JSON object, typeOrEmpty is empty and falls to the else branch, so
 * such CUSTOM messages are shown. Each call re-parses the payload, once here and again in the
 * dedicated parser.
 */
internal fun ImMessage.isShowableMessage(): Boolean = when (val content = element) {
    is MessageContent.Custom -> when (content.classification) {
        "CUSTOM" -> when (content.typeOrEmpty) {
            // These types are shown only when their dedicated parser succeeds, which keeps
            // visibility consistent with toChatTimelineMessage.
            PayChatType -> toPayChatInfo() != null
            TopicGuidanceType -> extractTopicGuidance() != null
            CallSummaryType -> toCallSummary() != null
            "WAITING_FOR_AGREE",
            "SYSTEM",
            "BEAUTY_GUIDE",
            -> toSystemNotice() != null
            in HiddenCustomMessageTypes -> false
            else -> true
        }
        "CUSTOM_EVENT" -> false
        else -> true
    }
    is MessageContent.Control -> false
    is MessageContent.SystemNotice -> content.text.isNotBlank() && !isAgreeChatEvent()
    is MessageContent.Unsupported -> content.classification !in HiddenSystemRelatedMessageTypes
    else -> true
}

/**
 * The same "RELATION" classification check applies to custom, control and unsupported content. All
 * other content types return false.
 */
internal fun ImMessage.isRelationMessage(): Boolean = when (val content = element) {
    is MessageContent.Custom -> content.classification == "RELATION"
    is MessageContent.Control -> content.classification == "RELATION"
    is MessageContent.Unsupported -> content.classification == "RELATION"
    else -> false
}

/**
 * A null entryPointId leaves the result to isPinned alone.
 */
internal fun isPinnedEntry(entryPointId: String?, isPinned: Boolean): Boolean =
    isPinned || (entryPointId != null && entryPointId in EntryPointIds)

/**
 * Only the user's own messages qualify. SENT defers to messageStatusEnabled and FAILED is always
 * true; any other status is true except for a video that has a blank fileId or a non-null
 * voicePlaybackCount.
 */
internal fun ImMessage.isPendingRetry(messageStatusEnabled: Boolean, voicePlaybackCount: Int?): Boolean {
    if (!isSelf) return false
    if (status == ImMessageStatus.SENT) return messageStatusEnabled
    if (status == ImMessageStatus.FAILED) return true

    val video = element as? MessageContent.Video
    return !(video != null && (video.fileId.isBlank() || voicePlaybackCount != null))
}

/**
 * Requires CUSTOM classification, TYPE "CALL_SUMMARY", a MSG object and a non-blank summary; any
 * miss returns null.
 */
internal fun ImMessage.toCallSummary(): ChatCallSummary? {
    val custom = element as? MessageContent.Custom ?: return null
    if (custom.classification != "CUSTOM") return null
    val envelope = custom.payload.parseJsonObject() ?: return null
    if (envelope.string("TYPE") != CallSummaryType) return null

    // MSG is either a nested object or a JSON string holding one.
    val message = when (val raw = envelope["MSG"]) {
        is JsonObject -> raw
        is JsonPrimitive -> raw.contentOrNull?.parseJsonObject()
        else -> null
    } ?: return null
    val summary = message.string("summary").takeUnless(String::isBlank) ?: return null
    // Video is chosen when callType is "video" in any case or titleType is "video_call_summary".
    // Everything else, including missing fields, counts as voice.
    val type = if (
        message.string("callType").equals("video", ignoreCase = true) ||
        message.string("titleType") == "video_call_summary"
    ) {
        ChatCallSummaryType.Video
    } else {
        ChatCallSummaryType.Voice
    }
    // Highlights are used only when interestedTopics is missing or has no non-blank entries.
    val topics = message.stringList("interestedTopics").ifEmpty {
        message.stringList("highlights")
    }
    // The first key whose value parses to a positive number wins: durationMs "125000" gives
    // "02:05". Values "0", negative or non-numeric move on to the next key. If no key works,
    // durationText is used, which may be empty.
    val duration = listOf("durationMs", "durationMillis", "duration_millis")
        .firstNotNullOfOrNull { key -> message.string(key).toLongOrNull()?.takeIf { it > 0L } }
        ?.formatDuration()
        ?: message.string("durationText")

    return ChatCallSummary(
        callType = type,
        durationText = duration,
        interestedTopics = topics,
        avoidTopics = message.stringList("avoidTopics"),
        nextStep = message.string("nextStep").ifBlank { summary },
    )
}

/**
 * Only unsupported content classified VIDEOCALL or VOICECALL is considered.
 */
internal fun ImMessage.toCallRecord(): ChatCallRecord? {
    val content = element as? MessageContent.Unsupported ?: return null
    val type = when (content.classification) {
        "VIDEOCALL" -> CallType.Video
        "VOICECALL" -> CallType.Voice
        else -> return null
    }
    // If the raw payload is not an object, one more attempt is made after trimming whitespace and
    // surrounding double quotes.
    val json = content.rawPayload.parseJsonObject()
        ?: content.rawPayload.trim().trim('"').parseJsonObject()
        ?: return null
    // Status codes outside 0 to 4, or a non-numeric status, drop the record, so
    // toChatTimelineMessage falls through to later kinds.
    val status = when (json.string("status").toIntOrNull()) {
        0 -> ChatCallRecordStatus.Waiting
        1 -> ChatCallRecordStatus.Ongoing
        2 -> ChatCallRecordStatus.Canceled
        3 -> ChatCallRecordStatus.Ended
        4 -> ChatCallRecordStatus.Declined
        else -> return null
    }
    return ChatCallRecord(
        type = type,
        status = status,
        durationMillis = json.string("duration").toLongOrNull()?.coerceAtLeast(0L) ?: 0L,
        roomId = json.string("roomId"),
        displayName = json.string("nick"),
        avatarUrl = json.string("avatar"),
        showFirstReceiveReward = json.string("showFirstReceiveCallReward") in setOf("1", "true"),
        firstReceiveRewardTitle = json.string("firstReceiveCallRewardTitle"),
        firstReceiveRewardDescription = json.string("firstReceiveCallRewardDesc"),
        priceText = json.string("callPriceText"),
    )
}

/**
 * Only a Failure with code 16017 maps to Blocked. Every other error becomes Failed, carrying the
 * message only when it is a Failure.
 */
internal fun ApiError.toChatSendError(): ChatSendError {
    val business = this as? ApiError.Failure
    if (business != null && business.code == 16017) {
        return ChatSendError.Blocked(business.message)
    }
    return ChatSendError.Failed(business?.message)
}

/**
 * The when is exhaustive over ApiError, so a new subtype will not compile until it is mapped here.
 */
internal fun ApiError.toChatError(): ChatError = when (this) {
    ApiError.Network -> ChatError.Network
    ApiError.Timeout -> ChatError.Timeout
    is ApiError.Failure, is ApiError.HttpError -> ChatError.Server
    ApiError.InvalidResponse -> ChatError.InvalidData
    ApiError.TokenExpired, is ApiError.Unknown -> ChatError.Unknown
}

/**
 * Sub-second milliseconds are truncated and minutes are not capped: 3_725_000 gives 3725 seconds,
 * shown as "62:05".
 */
private fun Long.formatDuration(): String {
    val totalSeconds = this / 1_000L
    val minutes = totalSeconds / 60L
    val seconds = totalSeconds % 60L
    return "%02d:%02d".format(minutes, seconds)
}

internal fun ImMessage.toPayChatInfo(): ChatPaidChatPrompt? {
    val custom = element as? MessageContent.Custom ?: return null
    if (custom.classification != "CUSTOM") return null
    val json = custom.payload.parseJsonObject() ?: return null
    if (json.string("TYPE") != PayChatType) return null
    // FLAG must parse to 1, 2 or 3, so "0", "4" or a missing flag yields null. The cost fields may
    // come back empty.
    val flag = json.string("FLAG").toIntOrNull()?.takeIf { it in 1..3 } ?: return null
    return ChatPaidChatPrompt(
        flag = flag,
        textCost = json.string("TEXT"),
        voiceCost = json.string("VOICE"),
        videoCost = json.string("VIDEO"),
    )
}

/**
 * System-notice content is checked first, and blank notice text gives null. For CUSTOM payloads
 * the TYPE value alone picks the banner.
 */
internal fun ImMessage.toSystemNotice(): BannerState? {
    val content = element
    if (content is MessageContent.SystemNotice) {
        return content.text.takeUnless(String::isBlank)?.let(BannerState::Notice)
    }
    val custom = content as? MessageContent.Custom ?: return null
    if (custom.classification != "CUSTOM") return null
    return when (custom.payload.parseJsonObject()?.string("TYPE")) {
        "BEAUTY_GUIDE" -> BannerState.BeautyGuide
        "WAITING_FOR_AGREE" -> BannerState.WaitingForAgree
        "SYSTEM" -> BannerState.System
        else -> null
    }
}

internal fun ImMessage.extractTopicGuidance(): ChatTopicGuidance? {
    val custom = element as? MessageContent.Custom ?: return null
    if (custom.classification != "CUSTOM") return null
    val json = custom.payload.parseJsonObject() ?: return null
    // FLAG must be exactly the string "1", and MSG may be a nested object or a JSON string holding
    // one.
    if (json.string("TYPE") != TopicGuidanceType || json.string("FLAG") != "1") return null
    val message = json["MSG"]?.let { raw ->
        when (raw) {
            is kotlinx.serialization.json.JsonObject -> raw
            is kotlinx.serialization.json.JsonPrimitive -> raw.contentOrNull?.parseJsonObject()
            else -> null
        }
    } ?: return null
    // An entry is kept only if it is an object with a non-blank "same" value; its "type" may be
    // empty.
    val similarities = (message["same"] as? JsonArray)
        .orEmpty()
        .mapNotNull { item ->
            val object_ = item as? JsonObject ?: return@mapNotNull null
            val same = object_.string("same").takeIf(String::isNotBlank) ?: return@mapNotNull null
            ChatTopicSimilarity(object_.string("type"), same)
        }
    // Rows keep this fixed order, and keys whose list is missing or fully blank are left out.
    val rows = listOf(
        ChatTopicGuidanceType.Hobby to "hobby",
        ChatTopicGuidanceType.Different to "different",
        ChatTopicGuidanceType.Song to "song",
        ChatTopicGuidanceType.Book to "book",
        ChatTopicGuidanceType.Religion to "religion",
        ChatTopicGuidanceType.Languages to "languages",
    ).mapNotNull { (type, key) ->
        message.stringList(key).takeIf(List<String>::isNotEmpty)?.let {
            ChatTopicGuidanceRow(type = type, values = it)
        }
    }
    // Guidance with neither similarities nor rows is null. toChatTimelineMessage then falls through to
    // later kinds, and isShowableMessage hides the message.
    return ChatTopicGuidance(similarities, rows).takeIf {
        it.similarities.isNotEmpty() || it.rows.isNotEmpty()
    }
}

/**
 * Closes any composer panel and returns to text input, leaving the rest of the state unchanged.
 */
internal fun ChatUiState.resetOverlayState(): ChatUiState = copy(
    composerPanel = ChatComposerPanel.None,
    inputMode = ChatInputMode.Text,
)

/**
 * JSON decoding failures are caught by runCatching and count as false. The plain-text variants
 * compare after trimming whitespace and surrounding quotes, so "\"agree_chat\"" matches.
 */
internal fun ImMessage.isAgreeChatEvent(): Boolean = when (val content = element) {
    is MessageContent.Custom -> {
        content.classification == "CUSTOM_EVENT" &&
            runCatching {
                tolerantJson.decodeFromString<ChatControlEventDto>(content.payload).event == agreeChatKey
            }.getOrDefault(false)
    }
    is MessageContent.Control -> when (content.classification) {
        "CUSTOM_EVENT" -> runCatching {
            tolerantJson.decodeFromString<ChatControlEventDto>(content.payload).event == agreeChatKey
        }.getOrDefault(false)
        "SYSTEM" -> content.payload.trim().trim('"') == agreeChatKey
        else -> false
    }
    is MessageContent.SystemNotice -> content.text.trim().trim('"') == agreeChatKey
    is MessageContent.Unsupported -> content.classification == "SYSTEM" &&
        content.rawPayload.trim().trim('"') == agreeChatKey
    else -> false
}

private val EntryPointIds: Set<String> = setOf(
    "customerService",
    "cash",
    "featuredMember",
    "settings",
)

internal val RedBeanAmounts = listOf(1, 10, 52, 188, 520, 1314)

/**
 * Empty when the payload is not a JSON object or has no primitive TYPE.
 */
private val MessageContent.Custom.typeOrEmpty: String
    get() = payload.parseJsonObject()?.string("TYPE").orEmpty()

/**
 * Returns null both for invalid JSON and for valid JSON whose top level is not an object, such as
 * an array or a bare string.
 */
private fun String.parseJsonObject(): JsonObject? =
    runCatching { tolerantJson.parseToJsonElement(this) as? JsonObject }.getOrNull()

/**
 * Missing keys, JSON null, objects and arrays all read as "". A numeric primitive returns its
 * text, so "status": 2 reads as "2".
 */
private fun JsonObject.string(key: String): String =
    (this[key] as? JsonPrimitive)?.contentOrNull ?: ""

/**
 * Non-primitive, null and blank elements are dropped, and a missing key or a non-array value gives
 * an empty list.
 */
private fun JsonObject.stringList(key: String): List<String> =
    (this[key] as? JsonArray).orEmpty().mapNotNull { item ->
        (item as? JsonPrimitive)?.contentOrNull?.takeUnless(String::isBlank)
    }

private const val CallSummaryType = "CALL_SUMMARY"

private const val TopicGuidanceType = "TOPIC_GUIDANCE"

private const val PayChatType = "PAY_CHAT"

/**
 * TYPE values of CUSTOM messages that isShowableMessage always hides.
 */
private val HiddenCustomMessageTypes = setOf(
    "EXCHANGE_WECHAT",
    "RECEIVE_DATE",
    "ANTI_HARASS",
    "SAFE_TIP",
    "HINT",
)

/**
 * Classifications of unsupported content that isShowableMessage hides.
 */
private val HiddenSystemRelatedMessageTypes = setOf(
    "MESSAGE_LIST",
    "RELATION",
    "ROAMING",
    "UPDATE_PAY_MESSAGE",
    "REPLY_GIFT_REDBEANS",
    "MSG_DESTROY",
    "LIVE_TEXT",
    "CLOSELIVE",
    "MODULE",
    "CMD",
    "CANCEL_VIDEOCALL",
    "REQ_VIDEOCALL",
    "CANCEL_VOICECALL",
    "REQ_VOICECALL",
    "CUSTOM_EVENT",
    "OCTRANS",
    "TRANSCONT",
    "MSG_READ",
)

/**
 * A reversed selection is normalized and both ends are clamped. With "hello", selection 4 to 2 and
 * emoji ":)", the range 2 to 4 is replaced, giving "he:)o" with the cursor at 4. A selection of -1
 * to 99 replaces the whole text.
 */
internal fun insertEmoji(text: String, selectionStart: Int, selectionEnd: Int, emoji: String): ChatTextEdit {
    val start = minOf(selectionStart, selectionEnd).coerceIn(0, text.length)
    val end = maxOf(selectionStart, selectionEnd).coerceIn(start, text.length)
    val inserted = text.replaceRange(start, end, emoji).toString()
    return ChatTextEdit(inserted, start + emoji.length)
}

/**
 * This id is also in EntryPointIds, so isPinnedEntry is true for it.
 */
internal const val DefaultTextEntryPoint = "customerService"

internal const val agreeChatKey = "agree_chat"

/**
 * ignoreUnknownKeys lets ChatControlEventDto decoding succeed when a payload carries extra fields.
 */
private val tolerantJson = Json {
    ignoreUnknownKeys = true
}
