/*
 * Extracts a PushMessage from a raw JSON string. parseMessage trims the input and parses it into a
 * JsonObject. It then requires parsePushPayload to find a "push" key, either at the top level or
 * inside n_extras, where n_extras may be an object or a JSON-encoded string. Id, title and content
 * are taken from the top-level object through fallback key lists. Any failure along the way yields
 * null rather than an exception.
 */
package com.obdavex.chat.app.push

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import pushcore.PushMessage

internal class PushIntentPayloadParser {
    companion object {
        private const val pushKey = "push"
        private const val nExtrasKey = "n_extras"

        private fun configureJson(builder: JsonBuilder) {
            builder.ignoreUnknownKeys = true
        }
    }

    private val json = Json(builderAction = ::configureJson)

    /**
     * Returns the whole payload as a string if it has "push" at the top level, otherwise the
     * nested n_extras object. For example, {"n_extras":"{\"push\":1}"} yields {"push":1}, while
     * {"n_extras":{"x":1}} yields null.
     */
    fun parsePushPayload(payload: JsonObject): String? =
        when {
            payload.containsKey(pushKey) -> payload.toString()
            else -> {
                val nestedPayload = when (val nExtras = payload[nExtrasKey]) {
                    is JsonObject -> nExtras
                    is JsonPrimitive -> nExtras.contentOrNull?.let(::parseJsonObject)
                    else -> null
                }
                nestedPayload?.takeIf { nested -> nested.containsKey(pushKey) }
                    ?.toString()
            }
        }

    /**
     * Skips keys whose value is missing, JsonNull, an object or an array, or is blank after
     * trimming. The first remaining key in argument order wins.
     */
    private fun firstNonBlank(payload: JsonObject, vararg keys: String): String? =
        keys.firstNotNullOfOrNull { key ->
            (payload[key] as? JsonPrimitive)
                ?.contentOrNull
                ?.trim()
                ?.takeIf(String::isNotEmpty)
        }

    fun parseMessage(rawCustomMessage: String?): PushMessage? {
        val raw = rawCustomMessage?.trim().takeUnless { it.isNullOrEmpty() } ?: return null
        val payloadObject = parseJsonObject(raw) ?: return null
        val payload = parsePushPayload(payloadObject) ?: return null
        // Missing fields become empty strings. An empty id makes PushMessageCoordinator fall back
        // to a hash-based dedupe key.
        return PushMessage(
            id = firstNonBlank(payloadObject, "msg_id", "msgId", "n_msg_id").orEmpty(),
            title = firstNonBlank(payloadObject, "n_title", "title").orEmpty(),
            content = firstNonBlank(payloadObject, "n_content", "content", "alert").orEmpty(),
            payload = payload,
        )
    }

    /**
     * Malformed JSON and non-object roots such as arrays or numbers both map to null.
     */
    fun parseJsonObject(payload: String): JsonObject? =
        runCatching { json.parseToJsonElement(payload) as? JsonObject }.getOrNull()
}
