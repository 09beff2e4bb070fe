/*
 * Converts remote chat DTOs into chat domain models, turning nulls into empty strings, trimming
 * text, filtering out blanks and clamping counts at zero. The profile and translation mappers
 * throw IllegalArgumentException when their wrapper object is missing. The gift and trivia mappers
 * instead drop incomplete entries or return null. The AI result helpers can step down one level
 * into a nested aiResult, and the pick helpers return the first non-blank value among alternative
 * fields. Trivia questions are localized by matching a language tag against decoded variants,
 * falling back to the question's base fields.
 */
@file:JvmName("ChatDtoKt")

package app.chat.remote

import app.chat.im.ImTriviaVariant
import chat.CardItem
import chat.ChatGift
import chat.ChatProfile
import chat.ChatTranslationSettings
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * A null list is treated as empty. Gifts whose trimmed id or image URL is blank are dropped, and a
 * negative redBeans becomes 0.
 */
internal fun List<ChatGiftDto>?.toEntries(): List<ChatGift> {
    return (this ?: emptyList()).mapNotNull { gift ->
        val id = gift.id.trim()
        val name = gift.name ?: ""
        val imageUrl = gift.timageUrl.orEmpty().trim()
        if (id.isBlank() || imageUrl.isBlank()) {
            null
        } else {
            ChatGift(
                id = id,
                name = name,
                imageUrl = imageUrl,
                animationUrl = gift.tanimationUrl ?: "",
                redBeans = gift.redBeans.coerceAtLeast(0)
            )
        }
    }
}

internal fun ChatUserInfoResponseDto.toChatUserInfo(requestedUserId: String): ChatProfile {
    // A missing data object fails the whole mapping instead of producing a partial profile.
    val data = data ?: throw IllegalArgumentException("Missing chat user data")
    // A blank userNum falls back to the id the caller asked for.
    val resolvedUserId = data.userNum.ifBlank { requestedUserId }
    // Online is true if any of the three flags is set. rejectReasonOption is comma-separated, so "
    // a, ,b" yields ["a", "b"].
    return ChatProfile(
        userId = resolvedUserId,
        displayName = data.nick ?: "",
        avatarUrl = data.avatar ?: "",
        isOnline = data.isOnline || data.online || data.isOnlineStatus,
        lastLoginTime = data.lastLoginTime,
        riskWarning = data.riskWarning ?: "",
        canSend = data.canSend,
        needAgree = data.needAgree,
        relationshipId = data.relaId,
        address = data.address ?: "",
        ageText = data.ageStr ?: "",
        educationText = data.educationStr ?: "",
        authenticationText = data.authStr ?: "",
        rejectReasonOptions = (data.rejectReasonOption ?: "").split(',').map { it.trim() }.filter { it.isNotBlank() },
        canSendCount = data.canSendCount.coerceAtLeast(0),
        sentCount = data.sendCount.coerceAtLeast(0),
        needRealNameAuth = data.needRealNameAuth,
        authenticationRoute = data.redirectUrl,
        isVip = data.vip,
        sendPaymentCount = data.sendPaymentCount.coerceAtLeast(0),
        paymentVoucher = data.paymentVoucher,
        canOperatePaidChat = data.canOperPayChat,
        isCurrentUserAvatarVerified = data.currentUserAvatarAuth,
        automaticTextTranslation = data.textAuthTranslate,
        automaticVoiceTranslation = data.videoAuthTranslate,
        showOtherInfo = data.showOtherInfo,
        photoUrls = (data.headArr ?: emptyList()).map { it.trim() }.filter { it.isNotBlank() },
        localTimeText = data.localTimeText,
        timezoneOffsetMinutes = data.timezoneOffsetMinutes,
        voiceCallPriceText = data.voiceCallPriceText ?: "",
        videoCallPriceText = data.videoCallPriceText ?: ""
    )
}

internal fun ChatTranslationSettingsResponseDto.toTranslationSettings(): ChatTranslationSettings {
    val map = map ?: throw IllegalArgumentException("Missing chat translation settings")
    val useLangs = map.useLangs.orEmpty().filter { it.isNotBlank() }
    val transLangs = map.transLangs.orEmpty().filter { it.isNotBlank() }
    // Indices are clamped against the blank-filtered lists, so useLangIdx 5 with three languages
    // becomes 2.
    return ChatTranslationSettings(
        primaryLanguages = useLangs,
        translationLanguages = transLangs,
        translationLanguageCodes = map.transCodeLangs.orEmpty(),
        selectedPrimaryLanguageIndex = map.useLangIdx.coerceIndex(useLangs),
        selectedTranslationLanguageIndex = map.transLangIdx.coerceIndex(transLangs),
        automaticTextTranslation = map.userMsgConfig?.textAuthTranslate == true,
        automaticVoiceTranslation = map.userMsgConfig?.videoAuthTranslate == true
    )
}

/**
 * An empty list yields 0. Only the upper bound is clamped, so a negative value is returned
 * unchanged.
 */
private fun Int.coerceIndex(values: List<*>): Int {
    if (values.isEmpty()) return 0
    return this.coerceAtMost(values.lastIndex)
}

/**
 * Returns the nested result when present, otherwise the receiver itself. It unwraps only one
 * level.
 */
internal fun ChatLoveAssistantResultDto.unwrapNested(): ChatLoveAssistantResultDto = aiResult ?: this

internal fun ChatMessageTranslationPayloadDto.unwrapNested(): ChatMessageTranslationPayloadDto =
    aiResult ?: this

/**
 * Returns the first non-blank of explanationText, explanation and reason, or an empty string.
 */
internal fun ChatLoveAssistantResultDto.pickName(): String =
    listOf(explanationText, explanation, reason).firstOrNull { !it.isNullOrBlank() } ?: ""

internal fun ChatLoveAssistantResultDto.extractText(): String {
    // A non-blank strategyText wins over the strategy element.
    strategyText?.takeIf { it.isNotBlank() }?.let { return it }
    val element = strategy ?: return ""
    // A primitive is returned as its content even when that content is blank.
    if (element is JsonPrimitive) return element.content
    val value = element as? JsonObject ?: return ""
    // Keys are tried in this order, and the first non-blank primitive value wins. Arrays and
    // objects without these keys yield an empty string.
    return listOf("strategy_text", "text", "summary", "reason").firstNotNullOfOrNull { key ->
        (value[key] as? JsonPrimitive)?.content?.takeIf { it.isNotBlank() }
    } ?: ""
}

/**
 * The snake_case field is checked before the other two.
 */
internal fun ChatMessageTranslationPayloadDto.pickLabel(): String =
    listOf(targetLanguageSnake, targetLanguage, lang).firstOrNull { !it.isNullOrBlank() } ?: ""

internal fun ChatMessageTranslationPayloadDto.pickDisplayName(): String =
    listOf(content, translation, translatedTextSnake, translatedText)
        .firstOrNull { !it.isNullOrBlank() } ?: ""

internal fun ChatTriviaQuestionDto.selectLocale(
    languageTag: String,
    localeOverride: List<ChatTriviaVariantDto>? = null
): CardItem? {
    // An override replaces the question's own variant list. Variants lacking question text or
    // options are dropped.
    val localeEntries = (localeOverride ?: userAskLangVoList.orEmpty()).mapNotNull { entry ->
        entry.toLocaleEntry()
    }

    // Case-insensitive comparison, so "en-us" matches "en-US". For "en-GB" against "en-US", only
    // the prefix match on "en" succeeds.
    val exactMatch = localeEntries.firstOrNull { it.locale.equals(languageTag, ignoreCase = true) }
    // Without an exact match, compare only the primary language subtag.
    val languageMatch = exactMatch
        ?: localeEntries.firstOrNull { it.locale.substringBefore('-').equals(languageTag.substringBefore('-'), ignoreCase = true) }

    val baseOptions = options.parseStringList()
    val entryData = languageMatch

    // Script, id and options each fall back to the base question separately, so a variant may
    // supply only some of them.
    val mappedScript = entryData?.questionText.orEmpty().ifBlank { script.orEmpty() }
    val mappedMsgId = entryData?.askIdentifier.orEmpty().ifBlank { msgId }
    val mappedOptions = entryData?.optionList.orEmpty().ifEmpty { baseOptions }

    val mapped = CardItem(
        msgId = mappedMsgId,
        script = mappedScript,
        options = mappedOptions,
        locales = localeEntries
    )
    // The card is returned only when id, script and options are all present.
    return if (mapped.msgId.isBlank() || mapped.script.isBlank() || mapped.options.isEmpty()) null else mapped
}

private fun ChatTriviaVariantDto.toLocaleEntry(): ImTriviaVariant? {
    val mapped = ImTriviaVariant(
        locale = lang,
        questionText = que ?: "",
        optionList = ans.parseStringList(),
        selectedIndex = selectedAnswerIndex,
        askIdentifier = askId
    )
    return if (mapped.questionText.isBlank() || mapped.optionList.isEmpty()) null else mapped
}

/**
 * Null, empty or malformed JSON yields an empty list, because the decode exception is caught.
 */
private fun String?.parseStringList(): List<String> = runCatching {
    Json.decodeFromString<List<String>>(this ?: "")
}.getOrDefault(emptyList())
