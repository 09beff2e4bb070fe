/*
 * Top-level chat helpers: thin internal wrappers expose private extensions that pull text or an
 * audio URL from a message, pick a trivia variant by locale and collapse whitespace. Payment
 * helpers route a call type and a trimmed user id through paymentEntryFor, falling back to
 * PaymentSource.Idle. A normalized edit distance compares two texts, and withOnlineStatus maps a
 * presence status onto a profile copy.
 */
package com.obdavex.chat.feature.message.chat.presentation

import chat.ChatProfile
import com.obdavex.chat.core.im.model.ImPresenceStatus
import com.obdavex.chat.core.network.EnvironmentConfig
import com.obdavex.chat.core.payment.domain.PaymentEntryCode
import com.obdavex.chat.core.payment.domain.PaymentSource
import com.obdavex.chat.feature.message.call.domain.CallType
import app.chat.im.ConnectionState
import app.chat.im.ImMessage
import app.chat.im.ImTriviaVariant
import app.chat.im.MessageContent
import kotlin.math.round

internal fun findItem(trivia: MessageContent.Trivia, uuid: String): ImTriviaVariant = trivia.findItemByIdOrName(uuid)

internal fun normalizeText(text: String): String = text.collapseWhitespace()

internal fun messageText(message: ImMessage): String = message.extractText()

internal fun audioUrlOf(audio: MessageContent.Audio): String = audio.buildAudioUrl()

internal fun isOnlineConnected(
    online: Boolean,
    connectionState: ConnectionState,
): Boolean = online && connectionState == ConnectionState.Ready

/**
 * Only video calls get a recharge entry; every other type yields Idle.
 */
internal fun receiveVideoPayment(type: CallType, relatedUserId: String): PaymentSource =
    if (type == CallType.Video) paymentEntryFor(
        PaymentEntryCode.CHAT_RECEIVE_VIDEO_RECHARGE,
        relatedUserId,
    ) else PaymentSource.Idle

/**
 * Tries an exact case-insensitive locale match, then matches on the part before the first hyphen,
 * so "en-GB" finds "en-US"; else it takes the first variant, and first() throws if variants is
 * empty.
 */
private fun MessageContent.Trivia.findItemByIdOrName(uuid: String): ImTriviaVariant =
    variants.firstOrNull { it.locale.equals(uuid, ignoreCase = true) }
        ?: variants.firstOrNull { it.locale.substringBefore('-').equals(uuid.substringBefore('-'), ignoreCase = true) }
        ?: variants.first()

/** Levenshtein distance of the trimmed texts divided by the longer length, rounded to four decimals. */
internal fun normalizedLevenshteinDistance(beforeText: String, afterText: String): Double {
    val left = beforeText.trim()
    val right = afterText.trim()
    if (left.isEmpty() && right.isEmpty()) return 0.0
    // Single-row dynamic programming: matrix[j] holds the distance from the current left prefix to
    // the first j chars of right, starting with the row for an empty left prefix.
    val matrix = IntArray(right.length + 1) { it }
    for (i in left.indices) {
        // Keeps the previous row's value at j, which the substitution step needs after matrix[j]
        // is overwritten.
        var diagonal = matrix[0]
        matrix[0] = i + 1
        for (j in right.indices) {
            val saved = matrix[j + 1]
            val substitutionCost = if (left[i] == right[j]) 0 else 1
            // The three options are deletion, insertion, and substitution or match.
            matrix[j + 1] = minOf(
                matrix[j + 1] + 1,
                matrix[j] + 1,
                diagonal + substitutionCost,
            )
            diagonal = saved
        }
    }
    val distance = matrix[right.length]
    val denominator = maxOf(left.length, right.length, 1).toDouble()
    // Example: "kitten" against "sitting" gives distance 3 over length 7, so 0.428571… rounds to
    // 0.4286.
    return round((distance / denominator) * 10000.0) / 10000.0
}

/**
 * The when has no else, so any new CallType value must be mapped here before this compiles.
 */
internal fun callPayment(type: CallType, relatedUserId: String): PaymentSource = when (type) {
    CallType.Video -> paymentEntryFor(PaymentEntryCode.CHAT_VIDEO_CALL, relatedUserId)
    CallType.Voice -> paymentEntryFor(PaymentEntryCode.CHAT_VOICE_CALL, relatedUserId)
}

/**
 * A blank id yields Idle; otherwise the trimmed id is used, so " abc " becomes "abc".
 */
internal fun paymentEntryFor(
    entryCode: PaymentEntryCode,
    relatedUserId: String,
): PaymentSource = relatedUserId.trim().takeIf(String::isNotEmpty)
    ?.let { PaymentSource.UserEntry(entryCode, it) }
    ?: PaymentSource.Idle

private fun String.collapseWhitespace(): String = trim().replace(Regex("\\s+"), " ")

/**
 * Audio messages yield a URL instead of text, and any other content type gives an empty string.
 */
private fun ImMessage.extractText(): String = when (val content = element) {
    is MessageContent.Text -> content.text.trim()
    is MessageContent.Audio -> content.buildAudioUrl()
    is MessageContent.SystemNotice -> content.text.trim()
    else -> ""
}

/**
 * A non-blank fileId wins over remoteUrl; trailing slashes are trimmed from the base, so a base
 * ending "/store/" and id "a1" give ".../store/audio/a1.mp3".
 */
private fun MessageContent.Audio.buildAudioUrl(): String {
    val id = fileId
    return when {
        id.isNotBlank() -> "${EnvironmentConfig.current().objectStorageUrl.toString().trimEnd('/')}/audio/$id.mp3"
        remoteUrl.isNotBlank() -> remoteUrl
        else -> ""
    }
}

/**
 * A null status returns the profile unchanged; any status other than Online sets isOnline to
 * false.
 */
internal fun ChatProfile.withOnlineStatus(status: ImPresenceStatus?): ChatProfile =
    status?.let { copy(isOnline = it == ImPresenceStatus.Online) } ?: this
