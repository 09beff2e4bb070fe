package com.obdavex.chat.core.datastore.migration

import S8.F_2
import S8.I_2
import S8.L_2
import S8.k_2
import S8.o_2

/**
 * Unwraps a stored value through up to four levels of JSON-encoded strings
 * and `{type, data}` wrappers.
 */
private fun String.unwrapJsonValue(decodeNestedObject: Boolean = true): k_2 {
    var current: k_2 = o_2.d(trim())

    // At most four unwrap steps; whatever remains after the fourth is returned as is.
    repeat(4) {
        when (current) {
            is I_2 -> {
                val valueType = current["type"]
                    ?.let { (it as? L_2)?.b() }
                // Wrappers whose type is missing or not one of these are returned whole.
                if (valueType !in listOf("string", "object", "number", "boolean")) return current
                if (valueType == "object" && !decodeNestedObject) return current
                // A recognized wrapper with no data key yields F_2.INSTANCE.
                current = current["data"] ?: return F_2.INSTANCE
            }
            is L_2 -> {
                if (!current.c()) return current
                val content = current.b()
                val nested = runCatching {
                    S8.a_2.d.m(content)
                }.getOrNull() ?: return current
                if (
                    nested is L_2 &&
                    !(nested.c() || nested == F_2.INSTANCE || o_2.n(nested) != null || o_2.q(nested) != null)
                ) {
                    return current
                }
                current = nested
            }
            else -> return current
        }
    }

    return current
}

/**
 * Only "1", "1.0" or "true", in any letter case, count as true; null and anything else are false.
 */
fun isTrueLiteral(value: String?): Boolean =
    when (
        (value?.unwrapJsonValue(decodeNestedObject = false) as? L_2)
            ?.b()
            ?.lowercase()
    ) {
        "1", "1.0", "true" -> true
        else -> false
    }

private fun L_2?.extractNonEmptyString(): String? =
    this?.takeIf { it != F_2.INSTANCE && it.c() }
        ?.b()
        ?.trim()
        ?.takeIf { it.isNotEmpty() && it != "null" && it != "undefined" }

fun buildSnapshot(
    values: Map<String, String>,
    rewrittenPrivacyAccepted: String?,
): UniAppStorageSnapshot {
    val token =
        if (values.containsKey("user")) {
            extractTokenFromUser(values["user"])
        } else {
            (values["token"]?.unwrapJsonValue() as? L_2).extractNonEmptyString()
        }
    val privacyAccepted =
        rewrittenPrivacyAccepted?.let { it == "1" } ?: isTrueLiteral(values["agree"])
    return UniAppStorageSnapshot(
        token = token,
        privacyAccepted = privacyAccepted,
    )
}

private fun extractTokenFromUser(value: String?): String? {
    val user = value?.unwrapJsonValue() as? I_2 ?: return null
    val state = user["state"] as? I_2

    // An explicit false isLogin at either level discards any token.
    if (
        user["isLogin"] == o_2.b(false) ||
        state?.get("isLogin") == o_2.b(false)
    ) {
        return null
    }

    // The top-level token wins over state.token.
    return (user["token"] as? L_2).extractNonEmptyString()
        ?: (state?.get("token") as? L_2).extractNonEmptyString()
}
