package com.obdavex.chat.core.datastore.migration

import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonElement
import S8.o_2

/**
 * Unwraps a stored value through up to four levels of JSON-encoded strings
 * and `{type, data}` wrappers.
 */
private fun String.unwrapJsonValue(decodeNestedObject: Boolean = true): JsonElement {
    var current: JsonElement = o_2.d(trim())

    // At most four unwrap steps; whatever remains after the fourth is returned as is.
    repeat(4) {
        when (current) {
            is JsonObject -> {
                val valueType = current["type"]
                    ?.let { (it as? JsonPrimitive)?.b() }
                // Wrappers whose type is missing or not one of these are returned whole.
                if (valueType !in listOf("string", "object", "number", "boolean")) return current
                if (valueType == "object" && !decodeNestedObject) return current
                // A recognized wrapper with no data key yields JsonNull.INSTANCE.
                current = current["data"] ?: return JsonNull.INSTANCE
            }
            is JsonPrimitive -> {
                if (!current.c()) return current
                val content = current.b()
                val nested = runCatching {
                    kotlinx.serialization.json.Json.d.m(content)
                }.getOrNull() ?: return current
                if (
                    nested is JsonPrimitive &&
                    !(nested.c() || nested == JsonNull.INSTANCE || o_2.n(nested) != null || o_2.q(nested) != null)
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
        (value?.unwrapJsonValue(decodeNestedObject = false) as? JsonPrimitive)
            ?.b()
            ?.lowercase()
    ) {
        "1", "1.0", "true" -> true
        else -> false
    }

private fun JsonPrimitive?.extractNonEmptyString(): String? =
    this?.takeIf { it != JsonNull.INSTANCE && it.c() }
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
            (values["token"]?.unwrapJsonValue() as? JsonPrimitive).extractNonEmptyString()
        }
    val privacyAccepted =
        rewrittenPrivacyAccepted?.let { it == "1" } ?: isTrueLiteral(values["agree"])
    return UniAppStorageSnapshot(
        token = token,
        privacyAccepted = privacyAccepted,
    )
}

private fun extractTokenFromUser(value: String?): String? {
    val user = value?.unwrapJsonValue() as? JsonObject ?: return null
    val state = user["state"] as? JsonObject

    // An explicit false isLogin at either level discards any token.
    if (
        user["isLogin"] == o_2.b(false) ||
        state?.get("isLogin") == o_2.b(false)
    ) {
        return null
    }

    // The top-level token wins over state.token.
    return (user["token"] as? JsonPrimitive).extractNonEmptyString()
        ?: (state?.get("token") as? JsonPrimitive).extractNonEmptyString()
}
