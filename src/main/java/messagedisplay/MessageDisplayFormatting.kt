/*
 * Maps chat messages to short preview strings and formats message timestamps for display in
 * Compose. Custom message payloads are first reduced to a CustomMessagePreview category by reading
 * their TYPE and BIZ_STATUS fields, and that category then picks a string resource. Timestamps are
 * parsed from one of three all-digit forms into epoch millis, then shown as a time, a "yesterday"
 * label, a month-day time or a full date, depending on how far back they fall from the current
 * day.
 */
package messagedisplay

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.Json
import S8.o_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import app.chat.im.ImMessage
import app.chat.im.MessageContent
import com.obdavex.chat.R
import com.obdavex.chat.core.im.model.ImPaidMediaKind
import com.obdavex.chat.feature.message.shared.presentation.CustomMessagePreview
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale

internal fun toCustomMessagePreview(payload: String, isSelf: Boolean): CustomMessagePreview {
    // The payload may be a JSON object or a JSON string that itself contains the object.
    val json = runCatching {
        // A JsonObject result is used as is; a JsonPrimitive result goes through o_2.o and, if
        // that is not null, through Json.d.m again, and is kept only if it is then a JsonObject.
        // Any other element, or any exception, falls back to Generic.
        when (val parsed = Json.d.m(payload)) {
            is JsonObject -> parsed
            is JsonPrimitive -> o_2.o(parsed)?.let { Json.d.m(it) } as? JsonObject
            else -> null
        }
    }.getOrNull() ?: return CustomMessagePreview.Generic

    val type = json.stringField("TYPE")
    return if (type == "EXCHANGE_WECHAT") {
        // Status "1" depends on direction: the sender sees Applied and the receiver sees Received.
        // A missing or unknown status, which stringField turns into an empty string, falls through
        // to the plain Exchange category.
        when (json.stringField("BIZ_STATUS")) {
            "0" -> CustomMessagePreview.ExchangeApplied
            "1" -> if (isSelf) {
                CustomMessagePreview.ExchangeApplied
            } else {
                CustomMessagePreview.ExchangeReceived
            }

            "2" -> CustomMessagePreview.ExchangeAccepted
            else -> CustomMessagePreview.Exchange
        }
    } else if (type == "RECEIVE_DATE") {
        CustomMessagePreview.Date
    } else {
        CustomMessagePreview.Generic
    }
}

private fun JsonObject.stringField(key: String): String {
    // A missing key, a non-primitive value or a null from o_2.o all give an empty string, which
    // matches none of the type or status values checked above.
    return (get(key) as? JsonPrimitive)?.let { o_2.o(it) }.orEmpty()
}

/**
 * A parsed time from earlier today shows as "HH:mm", one from the previous calendar day as the
 * yesterday string with its time, an older one from this year as "MM-dd HH:mm", and anything older
 * as a date only. Input that cannot be parsed is returned unchanged.
 */
@Composable
internal fun formatMessageTimestamp(raw: String): String {
    val locale = LocalConfiguration.current.locales[0] ?: Locale.getDefault()
    val timestamp = parseTimestampMillis(raw) ?: return raw
    val target = Calendar.getInstance().apply { timeInMillis = timestamp }
    val now = Calendar.getInstance()
    val pattern = when {
        isSameDay(target, now) -> "HH:mm"
        // A null pattern marks the yesterday case, which the elvis branch below renders through a
        // string resource instead of a pattern.
        isYesterday(now, target) -> null
        target[Calendar.YEAR] == now[Calendar.YEAR] -> "MM-dd HH:mm"
        else -> "yyyy-MM-dd"
    }
    return pattern?.let { SimpleDateFormat(it, locale).format(Date(timestamp)) }
        ?: stringResource(R.string.message_time_yesterday, SimpleDateFormat("HH:mm", locale).format(Date(timestamp)))
}

private fun isSameDay(target: Calendar, now: Calendar): Boolean {
    // ERA and YEAR are compared along with DAY_OF_YEAR because DAY_OF_YEAR alone would match the
    // same day in different years.
    return target[Calendar.ERA] == now[Calendar.ERA] &&
        target[Calendar.YEAR] == now[Calendar.YEAR] &&
        target[Calendar.DAY_OF_YEAR] == now[Calendar.DAY_OF_YEAR]
}

private fun isYesterday(today: Calendar, other: Calendar): Boolean {
    // The clone keeps the caller's calendar unchanged. Calendar.add also updates the larger
    // fields, so on the first day of a year the result is the last day of the previous year.
    val yesterday = today.clone() as Calendar
    yesterday.add(Calendar.DAY_OF_YEAR, -1)
    return isSameDay(yesterday, other)
}

@Composable
internal fun ImMessage.messagePreviewText(): String {
    val content = this.content
    if (content !is MessageContent.Custom) {
        return content.messagePreviewText()
    }
    return when (toCustomMessagePreview(content.payload, isSelf)) {
        CustomMessagePreview.ExchangeApplied -> stringResource(R.string.message_preview_exchange_applied)
        CustomMessagePreview.ExchangeReceived -> stringResource(R.string.message_preview_exchange_received)
        CustomMessagePreview.ExchangeAccepted -> stringResource(R.string.message_preview_exchange_accepted)
        CustomMessagePreview.Exchange -> stringResource(R.string.message_preview_exchange)
        CustomMessagePreview.Date -> stringResource(R.string.message_preview_date)
        CustomMessagePreview.Generic -> stringResource(R.string.message_preview_custom)
    }
}

@Composable
internal fun MessageContent.messagePreviewText(): String {
    // Control content gives an empty preview. Text and SystemNotice show their own text. PaidMedia
    // shows the image label only for the Image kind and the video label for any other kind.
    return when (this) {
        is MessageContent.Audio -> stringResource(R.string.message_preview_audio)
        is MessageContent.Control -> ""
        is MessageContent.Custom -> stringResource(R.string.message_preview_custom)
        is MessageContent.Gift -> stringResource(R.string.message_preview_gift)
        is MessageContent.Image2 -> stringResource(R.string.message_preview_image)
        is MessageContent.PaidMedia -> if (kind == ImPaidMediaKind.Image) {
            stringResource(R.string.message_preview_image)
        } else {
            stringResource(R.string.message_preview_video)
        }
        is MessageContent.SystemNotice -> text
        is MessageContent.Text -> text
        is MessageContent.Trivia -> stringResource(R.string.message_preview_trivia)
        is MessageContent.Unsupported -> messageTypePreviewText(classification, stringResource(R.string.message_preview_custom))
        is MessageContent.Video -> stringResource(R.string.message_preview_video)
    }
}

@Composable
private fun messageTypePreviewText(messageType: String, fallback: String): String {
    // Locale.ROOT makes the match independent of the device language, so "image" and "Image" both
    // hit IMAGE.
    return when (messageType.uppercase(Locale.ROOT)) {
        "AUDIO" -> stringResource(R.string.message_preview_audio)
        "CUSTOM" -> stringResource(R.string.message_preview_custom)
        "GIFT" -> stringResource(R.string.message_preview_gift)
        "IMAGE", "PAY_IMAGE" -> stringResource(R.string.message_preview_image)
        "REQ_VIDEOCALL", "VIDEOCALL" -> stringResource(R.string.message_preview_video_call)
        "REQ_VOICECALL", "VOICECALL" -> stringResource(R.string.message_preview_voice_call)
        "TRIVIA" -> stringResource(R.string.message_preview_trivia)
        "VIDEO", "PAY_VIDEO" -> stringResource(R.string.message_preview_video)
        else -> fallback
    }
}

private fun parseTimestampMillis(raw: String): Long? {
    val value = raw.trim()
    // Only all-digit input gets past this line, so text with separators such as "2024-01-01"
    // returns null. The digit count then picks the format.
    val numeric = value.toLongOrNull() ?: return null
    return when (value.length) {
        // Compact local date-time, read as UTC+8.
        17 -> runCatching {
            LocalDateTime.parse(value, TIMESTAMP_FORMAT)
                .toInstant(ZoneOffset.ofHours(8))
                .toEpochMilli()
        }.getOrNull()

        13 -> numeric
        // Epoch seconds.
        10 -> numeric * 1_000L
        else -> null
    }
}

@Composable
internal fun searchMessagePreviewText(messageType: String, messageContent: String): String {
    // The raw message content serves as the fallback, so an unrecognised type shows the content
    // itself.
    return messageTypePreviewText(messageType, messageContent)
}

/**
 * This pattern is 17 characters long, which matches the 17-digit branch in parseTimestampMillis.
 */
private val TIMESTAMP_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS")
