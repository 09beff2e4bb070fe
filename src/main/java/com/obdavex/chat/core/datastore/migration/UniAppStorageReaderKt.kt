/*
 * Parses raw legacy uni-app storage values into a UniAppStorageSnapshot. Each value is unwrapped
 * from nested JSON strings and typed wrappers. The token comes from the user object when a user
 * key exists, else from the token key, and consent comes from a rewritten flag or the agree value.
 */
package com.obdavex.chat.core.datastore.migration

import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull

/**
 * Unwraps a stored value through up to four levels of JSON-encoded strings
 * and `{type, data}` wrappers.
 */
private fun String.unwrapJsonValue(decodeNestedObject: Boolean = true): JsonElement {
    var current: JsonElement = JsonPrimitive(trim())

    // Example: the text {"type":"boolean","data":true} parses to an object, its data true is
    // taken, and the next pass returns that non-string primitive.
    repeat(4) {
        when (current) {
            is JsonObject -> {
                val valueType = current["type"]
                    ?.let { (it as? JsonPrimitive)?.content }
                // Objects without a recognized type are plain data and are returned unchanged.
                if (valueType !in listOf("string", "object", "number", "boolean")) return current
                if (valueType == "object" && !decodeNestedObject) return current
                // A recognized wrapper with no data key yields JsonNull.
                current = current["data"] ?: return JsonNull
            }
            is JsonPrimitive -> {
                if (!current.isString) return current
                val content = current.content
                val nested = runCatching {
                    Json.parseToJsonElement(content)
                }.getOrNull() ?: return current
                if (
                    nested is JsonPrimitive &&
                    !(nested.isString || nested == JsonNull || nested.booleanOrNull != null || nested.doubleOrNull != null)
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
 * Example: "true", "1" or a {type:number,data:1} wrapper give true, while typed object wrappers
 * stay objects here and so give false.
 */
fun isTrueLiteral(value: String?): Boolean =
    when (
        (value?.unwrapJsonValue(decodeNestedObject = false) as? JsonPrimitive)
            ?.content
            ?.lowercase()
    ) {
        "1", "1.0", "true" -> true
        else -> false
    }

private fun JsonPrimitive?.extractNonEmptyString(): String? =
    this?.takeIf { it != JsonNull && it.isString }
        ?.content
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

    // An explicit false isLogin at the top level or inside state means logged out and discards any
    // stored token.
    if (
        user["isLogin"] == JsonPrimitive(false) ||
        state?.get("isLogin") == JsonPrimitive(false)
    ) {
        return null
    }

    return (user["token"] as? JsonPrimitive).extractNonEmptyString()
        ?: (state?.get("token") as? JsonPrimitive).extractNonEmptyString()
}
