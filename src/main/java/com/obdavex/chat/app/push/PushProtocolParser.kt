/*
 * Turns a push notification's extras JSON string into a PushTarget destination, or null when it
 * can't. parse reads the root object, takes the trimmed "push" code and an optional nested "text"
 * object, then matches the code against the fixed code sets in the companion. Targets that carry
 * an id look it up under several alternative keys, checking the nested object before the root.
 * Malformed or missing input gives null rather than an exception.
 */
package com.obdavex.chat.app.push

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

@Singleton
class PushProtocolParser @Inject constructor() {
    private val json = Json { isLenient = true }

    fun parse(extras: String): PushTarget? {
        val root = extras.parseObject() ?: return null
        val push = root.textField("push") ?: return null
        // May be null; firstText then reads only from the root object.
        val text = root.objectField("text")

        // Example: {"push":"90100","text":"{\"num\":\"42\"}"} has text as a JSON string, which
        // objectField parses, so firstText finds "42" and the result is PushTarget.Chat("42").
        return when (push) {
            in numPushCodes -> text.firstText(root, "num", "userNum")?.let(PushTarget::Chat)
            in noDataPushCodes -> PushTarget.Chats
            in chatPushCodes -> PushTarget.BrabeVel
            in groupPushCodes -> PushTarget.FeaturedMember
            userNumPushCode -> text.firstText(root, "num", "userNum")?.let(PushTarget::Profile)
            in relationPushCodes -> text.firstText(root, "relaId", "relationId", "postId")
                ?.let(PushTarget::PulsePost)

            else -> null
        }
    }

    private fun String.parseObject(): JsonObject? {
        return runCatching {
            // Input is trimmed first, and a top-level array or primitive gives null.
            json.parseToJsonElement(trim()) as? JsonObject
        }.getOrNull()
    }

    private fun JsonObject.objectField(name: String): JsonObject? {
        return when (val value = this[name]) {
            is JsonObject -> value
            is JsonPrimitive -> value.contentOrNull?.parseObject()
            else -> null
        }
    }

    private fun JsonObject.textField(name: String): String? {
        val primitive = this[name] as? JsonPrimitive ?: return null
        // A numeric code such as 90100 works too, because its content is "90100". JSON null and
        // whitespace-only values count as absent.
        return primitive.contentOrNull?.trim()?.takeIf { it.isNotEmpty() }
    }

    // Tries each name in order, looking in the nested object first and then in the root object.
    private fun JsonObject?.firstText(root: JsonObject, vararg names: String): String? {
        for (name in names) {
            // Names take priority over location: "num" is checked in the nested object and then
            // the root before "userNum" is tried.
            val value = this?.textField(name) ?: root.textField(name)
            if (value != null) {
                return value
            }
        }
        return null
    }

    /**
     * Codes are compared as strings. The sets share no values, so the order of the when branches
     * doesn't change the result.
     */
    private companion object {
        const val userNumPushCode = "90111"

        val numPushCodes = setOf(
            "90100",
            "90101",
            "90103",
        )

        val noDataPushCodes = setOf(
            "90102",
            "90104",
            "90107",
            "90116",
            "90117",
        )

        val chatPushCodes = setOf(
            "90106",
            "90118",
        )

        val groupPushCodes = setOf(
            "90108",
            "90109",
            "90110",
        )

        val relationPushCodes = setOf(
            "90113",
            "90114",
        )
    }
}
