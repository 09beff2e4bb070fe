/*
 * Adds a msgId field to JSON message bodies, but only to object bodies of media classifications
 * that lack that key and only when the id is non-blank; every other input comes back unchanged.
 */
package im.protocol

import com.obdavex.chat.core.im.internal.protocol.ImMessageClassification
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

private val mediaClassifications = setOf(
    ImMessageClassification.IMAGE.value,
    ImMessageClassification.VIDEO.value,
    ImMessageClassification.PAY_IMAGE.value,
    ImMessageClassification.PAY_VIDEO.value,
)

/**
 * Adds the server `msgId` to the JSON body of media messages that do not carry one yet.
 */
public fun JsonElement.withMsgId(msgClassify: String, msgId: String): JsonElement =
    addMsgId(msgClassify, msgId)

public fun JsonElement.addMsgId(msgClassify: String, msgId: String): JsonElement {
    if (this !is JsonObject || msgId.isBlank()) return this
    if (msgClassify !in mediaClassifications || containsKey("msgId")) return this
    // Builds a new object from a mutable copy, because JsonObject itself cannot be changed.
    return JsonObject(toMutableMap().apply { put("msgId", JsonPrimitive(msgId)) })
}
