/*
 * Formats string maps as key-sorted "{k=v, k2=v2}" log text. The redacting path masks values whose
 * lowercased key contains a sensitive fragment, and replaces newlines with spaces and truncates
 * the other values. A separate check decides whether an HTTP response succeeded, using both its
 * status code and its body text.
 */
@file:JvmName("ChatResourceUploaderKt")

package com.obdavex.chat.feature.message.chat.infrastructure.media

import java.util.Locale

fun formatFields(
    fields: Map<String, String>,
    shouldRedact: Boolean,
): String {
    return if (shouldRedact) {
        formatRedactedFields(fields)
    } else {
        fields.entries
            .sortedBy { it.key }
            .joinToString(prefix = "{", postfix = "}") { (key, value) -> "$key=$value" }
    }
}

fun formatRedactedFields(fields: Map<String, String>): String {
    return fields.entries
        .sortedBy { it.key }
        .joinToString(prefix = "{", postfix = "}") { (key, value) ->
            val presentedValue = if (key.isSensitiveKey()) {
                REDACTED_PLACEHOLDER
            } else {
                value.sanitizeLogValue()
            }
            "$key=$presentedValue"
        }
}

private fun String.sanitizeLogValue(): String {
    return replace('\n', ' ')
        .replace('\r', ' ')
        .take(MAX_VALUE_LENGTH)
}

private fun String.isSensitiveKey(): Boolean {
    val key = lowercase()
    // This is a substring match, so keys such as "X-Token" or "uploadSignature" are masked too.
    return SENSITIVE_KEYS.any(key::contains)
}

fun isSuccessResponse(
    code: Int,
    body: String,
): Boolean {
    if (code !in 200..299) {
        return false
    }
    // A 2xx status can still count as failure. A body containing an XML "<error" element, or the
    // JSON text "success":0 written with no spaces around the colon, is rejected.
    val normalized = body.trim().lowercase()
    if ("<error" in normalized) {
        return false
    }
    if ("\"success\":0" in normalized) {
        return false
    }
    return true
}

private const val REDACTED_PLACEHOLDER = "[REDACTED]"

private const val MAX_VALUE_LENGTH = 180

private val SENSITIVE_KEYS = listOf(
    "accessid",
    "accesskey",
    "callback",
    "credential",
    "policy",
    "secret",
    "signature",
    "token",
    "q-ak",
)
