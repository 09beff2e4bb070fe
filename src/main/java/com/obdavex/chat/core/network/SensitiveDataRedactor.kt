/*
 * Masks secret values in log text with a fixed marker, matching the listed key names
 * case-insensitively: first as JSON string values, then as URL query parameters, keeping each key
 * and its quotes or '=' in place.
 */
package com.obdavex.chat.core.network

private const val REDACTED_MARKER = "[REDACTED]"

private val SENSITIVE_KEY_NAMES = listOf(
    "accessid",
    "OSSAccessKeyId",
    "policy",
    "signature",
    "callback",
    "appSecret",
    "token",
    "paymentVoucher",
).joinToString("|") { Regex.escape(it) }

/**
 * Only a quoted string value matches, so a number or object under a listed key is left unchanged.
 */
private val JSON_SENSITIVE_VALUE_REGEX = Regex(
    "(\"(?:$SENSITIVE_KEY_NAMES)\"\\s*:\\s*\")([^\"]*)(\")",
    RegexOption.IGNORE_CASE,
)

private val URL_SENSITIVE_PARAM_REGEX = Regex(
    "([?&](?:$SENSITIVE_KEY_NAMES)=)[^&\\s]*",
    RegexOption.IGNORE_CASE,
)

fun redactMessage(message: String, shouldRedact: Boolean): String {
    if (!shouldRedact) return message
    return redact(message)
}

fun redact(message: String): String {
    return message
        .replace(JSON_SENSITIVE_VALUE_REGEX) { match ->
            "${match.groupValues[1]}$REDACTED_MARKER${match.groupValues[3]}"
        }
        .replace(URL_SENSITIVE_PARAM_REGEX) { match ->
            "${match.groupValues[1]}$REDACTED_MARKER"
        }
}
