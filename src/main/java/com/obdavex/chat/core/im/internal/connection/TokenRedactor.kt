/*
 * Masks the value of every JSON-style "token" field in a text payload, matching the key in any
 * letter case.
 */
package com.obdavex.chat.core.im.internal.connection

import kotlin.text.Regex
import kotlin.text.RegexOption

private val tokenPattern = Regex(
    pattern = """("token"\s*:\s*")[^"]*(")""",
    option = RegexOption.IGNORE_CASE,
)

/**
 * Groups 1 and 2 keep the key and its quotes, so only the value changes.
 */
fun redact(payload: String): String = tokenPattern.replace(payload) { match ->
    val prefix = match.groupValues[1]
    val suffix = match.groupValues[2]
    "${prefix}[REDACTED]${suffix}"
}
