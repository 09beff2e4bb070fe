/*
 * Converts a timestamp string to epoch milliseconds, accepting epoch seconds, epoch millis or
 * compact date-time digits read at UTC+8; anything else yields null.
 */
package im.protocol

import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

internal object DateTimeParser {
    private val SECONDS_FORMAT = DateTimeFormatter.ofPattern("yyyyMMddHHmmss")
    private val MILLIS_FORMAT = DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS")
    private val CHINA_OFFSET = ZoneOffset.ofHours(8)

    fun parseToEpochMillis(value: String): Long? {
        val text = value.trim()
        if (text.isEmpty()) return null

        // 10 digits are epoch seconds, 13 digits epoch millis; other numbers fall through to the date formats
        text.toLongOrNull()?.let { longValue ->
            when (text.length) {
                10 -> return longValue * 1000
                13 -> return longValue
            }
        }

        // Other lengths, including non-numeric text, return null before any parse attempt.
        val formatter = when (text.length) {
            14 -> SECONDS_FORMAT
            17 -> MILLIS_FORMAT
            else -> return null
        }
        // Invalid field values, such as month 13, give null instead of an exception.
        return runCatching {
            LocalDateTime.parse(text, formatter).toInstant(CHINA_OFFSET).toEpochMilli()
        }.getOrNull()
    }
}
