/*
 * Converts instant-message payloads between stored strings or JSON and the typed MessageContent
 * model, choosing the shape by a classification string. decodePayload turns a stored string into a
 * JsonElement and passes it to decodeElement. decodeElement sends it to a parser for each kind,
 * and that parser returns Unsupported when required fields are missing. encodeMessage builds the
 * outgoing form of content that can be sent and returns null otherwise. encodeRequired also covers
 * Unsupported, SystemNotice and Control, and keeps device-local paths. mergePayload decodes two
 * versions of one stored payload, keeps the existing local paths and re-encodes the result through
 * encodeRequired.
 */
package com.obdavex.chat.core.im.internal.protocol

import com.obdavex.chat.core.im.model.ImPaidMediaKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import app.chat.im.ImTriviaVariant
import app.chat.im.MessageContent
import im.protocol.ImEncodedMessageContent
import im.protocol.parseMessageContent

internal object ImMessageContentCodec {
    fun decodePayload(
        classification: String,
        payload: String,
    ): MessageContent = decodeElement(
        classification = classification,
        content = if (
            classification == ImMessageClassification.TEXT.value ||
            classification == ImMessageClassification.CUSTOM.value ||
            classification == ImMessageClassification.SYSTEM.value
        ) {
            // TEXT, CUSTOM and SYSTEM bodies are wrapped as a string primitive without parsing. A
            // body that happens to be valid JSON, such as "42" or "{}", therefore stays text, and
            // extractText later returns the original string.
            payload.stringPrimitive()
        } else {
            // If parsing fails, for example "hello" under IMAGE, the raw string becomes a string
            // primitive. The kind parser then tries to parse it again, fails, and returns
            // Unsupported.
            runCatching { Json.parseToJsonElement(payload) }.getOrElse { payload.stringPrimitive() }
        },
    )

    /**
     * Combines a stored payload with a newer one for the same message. Incoming fields win, except
     * local file paths, which come from the existing side when it has them. A server echo without
     * localUri therefore keeps the stored local reference.
     */
    fun mergePayload(classification: String, existingPayload: String, incomingPayload: String): String {
        // For the two call classifications, an incoming payload with a lower status never replaces
        // a stored one at 2 or above. For example, existing status 3 and incoming 1 return
        // existingPayload unchanged. UPDATE_ classifications are not in the set and skip this
        // check.
        if (classification in CALL_CLASSIFICATIONS && isVerificationUpgrade(existingPayload, incomingPayload)) {
            return existingPayload
        }
        val existingMessage = decodePayload(classification = classification, payload = existingPayload)
        val incomingMessage = decodePayload(classification = classification, payload = incomingPayload)
        // Only matching media pairs are merged. Mismatched kinds, text and every other pairing
        // return the incoming string untouched, without re-encoding.
        val mergedMessage = when {
            existingMessage is MessageContent.Image && incomingMessage is MessageContent.Image ->
                incomingMessage.copy(localUri = existingMessage.localUri ?: incomingMessage.localUri)

            existingMessage is MessageContent.Audio && incomingMessage is MessageContent.Audio ->
                incomingMessage.copy(localUri = existingMessage.localUri ?: incomingMessage.localUri)

            existingMessage is MessageContent.Video && incomingMessage is MessageContent.Video ->
                incomingMessage.copy(
                    localUri = existingMessage.localUri ?: incomingMessage.localUri,
                    coverUri = existingMessage.coverUri ?: incomingMessage.coverUri,
                    isUploadReady = incomingMessage.isUploadReady,
                )

            // Once either side is unlocked, the merged message stays unlocked. The incoming
            // destroy time wins, and when it is null the existing one is used.
            existingMessage is MessageContent.PaidMedia && incomingMessage is MessageContent.PaidMedia ->
                incomingMessage.copy(
                    localUri = existingMessage.localUri ?: incomingMessage.localUri,
                    coverUri = existingMessage.coverUri ?: incomingMessage.coverUri,
                    isUnlocked = incomingMessage.isUnlocked || existingMessage.isUnlocked,
                    destroyAtMillis = incomingMessage.destroyAtMillis ?: existingMessage.destroyAtMillis,
                )

            else -> return incomingPayload
        }
        // encodeRequired writes localUri and coverUri for Image, Audio and Video, which
        // encodeMessage leaves out. PaidMedia goes through buildPaidMediaJson, which always
        // produces a payload, so the checkNotNull inside cannot fire here.
        return encodeRequired(mergedMessage).payloadText
    }

    fun decodeElement(
        classification: String,
        content: JsonElement,
    ): MessageContent {
        // Dispatches on the exact classification string. Strings not listed here fall through to
        // the fromValue lookup in the else branch.
        return when (classification) {
            ImMessageClassification.TEXT.value -> MessageContent.Text(content.extractText())
            ImMessageClassification.IMAGE.value -> parseImage(content)
            ImMessageClassification.AUDIO.value -> parseAudio(content)
            ImMessageClassification.VIDEO.value -> parseVideo(content)
            ImMessageClassification.GIFT.value -> parseGift(content)
            ImMessageClassification.TRIVIA.value -> parseTrivia(content)
            ImMessageClassification.PAY_IMAGE.value -> parsePaidMedia(content, kind = ImPaidMediaKind.Image)
            ImMessageClassification.PAY_VIDEO.value -> parsePaidMedia(content, kind = ImPaidMediaKind.Video)
            // If the trimmed text, with surrounding quotes also stripped, equals AGREE_CHAT, the
            // message becomes Control. For example, "\"agree_chat\"" matches. Control keeps the
            // untrimmed text; anything else becomes a SystemNotice.
            ImMessageClassification.SYSTEM.value -> content.extractText()
                .let { text ->
                    if (text.trim().trim('"') == AGREE_CHAT) {
                        MessageContent.Control(classification = classification, payload = text)
                    } else {
                        MessageContent.SystemNotice(text)
                    }
                }
            // A video call and its update both become Unsupported tagged VIDEO_CALL. Re-encoding
            // through encodeRequired therefore writes VIDEO_CALL, not the update classification.
            // The voice branch below works the same way.
            ImMessageClassification.VIDEO_CALL.value,
            ImMessageClassification.UPDATE_VIDEO_CALL.value,
            -> MessageContent.Unsupported(
                classification = ImMessageClassification.VIDEO_CALL.value,
                rawPayload = content.extractText(),
            )
            ImMessageClassification.VOICE_CALL.value,
            ImMessageClassification.UPDATE_VOICE_CALL.value,
            -> MessageContent.Unsupported(
                classification = ImMessageClassification.VOICE_CALL.value,
                rawPayload = content.extractText(),
            )
            // CUSTOM keeps both its classification and its raw text, so encodeMessage can send it
            // back unchanged.
            ImMessageClassification.CUSTOM.value -> MessageContent.Custom(
                classification = classification,
                payload = content.extractText(),
            )
            else -> {
                // fromValue may return null for an unrecognised string. Null and non-control types
                // both become Unsupported with the original classification kept, so encodeRequired
                // writes it back as received.
                val classificationType = ImMessageClassification.fromValue(classification)
                if (classificationType?.isControl == true) {
                    MessageContent.Control(
                        classification = classification,
                        payload = content.extractText(),
                    )
                } else {
                    MessageContent.Unsupported(
                        classification = classification,
                        rawPayload = content.extractText(),
                    )
                }
            }
        }
    }

    /**
     * Returns null for any subtype not listed, including Unsupported, SystemNotice and Control.
     * Callers that must always get a payload use encodeRequired instead.
     */
    fun encodeMessage(content: MessageContent): ImEncodedMessageContent? {
        return when (content) {
            is MessageContent.Text -> ImEncodedMessageContent(
                classification = ImMessageClassification.TEXT.value,
                payloadText = content.text,
            )

            is MessageContent.Image -> {
                // Media without an uploaded file id has no outgoing form, so the method returns
                // null. encodeRequired instead leaves the "id" key out. Each media kind writes a
                // fixed suffix.
                val fileId = content.fileId.takeIf(String::isNotBlank) ?: return null
                buildJsonObject {
                    put("id", fileId)
                    put("suffix", ".jpg")
                    if (!content.remoteUrl.isNullOrBlank()) {
                        put("url", content.remoteUrl)
                    }
                }.wrapContent(ImMessageClassification.IMAGE.value)
            }

            is MessageContent.Audio -> {
                val fileId = content.fileId.takeIf(String::isNotBlank) ?: return null
                buildJsonObject {
                    put("id", fileId)
                    put("suffix", ".mp3")
                    put("duration", content.durationMillis)
                    if (!content.remoteUrl.isNullOrBlank()) {
                        put("url", content.remoteUrl)
                    }
                }.wrapContent(ImMessageClassification.AUDIO.value)
            }

            is MessageContent.Video -> {
                val fileId = content.fileId.takeIf(String::isNotBlank) ?: return null
                buildJsonObject {
                    put("id", fileId)
                    put("suffix", ".mp4")
                    if (!content.remoteUrl.isNullOrBlank()) {
                        put("url", content.remoteUrl)
                    }
                }.wrapContent(ImMessageClassification.VIDEO.value)
            }

            is MessageContent.Gift -> buildJsonObject {
                // These keys are the ones parseGift reads, so a gift encoded here decodes back to
                // the same values.
                put("timageUrl", content.imageUrl)
                put("tanimationUrl", content.animationUrl)
                put("count", content.count)
            }.wrapContent(ImMessageClassification.GIFT.value)

            is MessageContent.Trivia -> JsonArray(
                content.variants.map { variant ->
                    buildJsonObject {
                        put("lang", variant.locale)
                        put("que", variant.questionText)
                        // The options are stored as a JSON string inside the object. For example,
                        // ["a","b"] becomes the string "[\"a\",\"b\"]". parseTrivia accepts both
                        // this form and a plain array.
                        put("ans", Json.encodeToString(variant.optionList))
                        put("c_ans", variant.selectedIndex)
                        put("a_id", variant.askIdentifier)
                    }
                },
            ).wrapContent(ImMessageClassification.TRIVIA.value)

            is MessageContent.PaidMedia -> buildPaidMediaJson(content)
                .wrapContent(paidClassification(content.kind))

            is MessageContent.Custom -> ImEncodedMessageContent(
                classification = content.classification,
                payloadText = content.payload,
                payloadElement = parseMessageContent(content.payload),
            )

            else -> null
        }
    }

    /**
     * Always returns a payload. Subtypes not handled here go to encodeMessage, and checkNotNull
     * throws IllegalStateException if that returns null.
     */
    fun encodeRequired(content: MessageContent): ImEncodedMessageContent {
        return when (content) {
            is MessageContent.Unsupported -> ImEncodedMessageContent(
                classification = content.classification,
                payloadText = content.rawPayload,
            )

            is MessageContent.SystemNotice -> ImEncodedMessageContent(
                classification = ImMessageClassification.SYSTEM.value,
                payloadText = content.text,
            )

            is MessageContent.Control -> ImEncodedMessageContent(
                classification = content.classification,
                payloadText = content.payload,
            )

            is MessageContent.Image -> buildJsonObject {
                // A blank fileId leaves "id" out instead of failing. Media that exists only
                // locally can therefore be stored, and parseImage accepts it as long as localUri
                // is set.
                content.fileId.takeIf(String::isNotBlank)?.let { put("id", it) }
                put("suffix", ".jpg")
                if (!content.remoteUrl.isNullOrBlank()) {
                    put("url", content.remoteUrl)
                }
                if (!content.localUri.isNullOrBlank()) {
                    put("localUri", content.localUri)
                }
            }.wrapContent(ImMessageClassification.IMAGE.value)

            is MessageContent.Audio -> buildJsonObject {
                content.fileId.takeIf(String::isNotBlank)?.let { put("id", it) }
                put("suffix", ".mp3")
                put("duration", content.durationMillis)
                if (!content.remoteUrl.isNullOrBlank()) {
                    put("url", content.remoteUrl)
                }
                if (!content.localUri.isNullOrBlank()) {
                    put("localUri", content.localUri)
                }
            }.wrapContent(ImMessageClassification.AUDIO.value)

            is MessageContent.Video -> buildJsonObject {
                content.fileId.takeIf(String::isNotBlank)?.let { put("id", it) }
                put("suffix", ".mp4")
                if (!content.remoteUrl.isNullOrBlank()) {
                    put("url", content.remoteUrl)
                }
                if (!content.localUri.isNullOrBlank()) {
                    put("localUri", content.localUri)
                }
                if (!content.coverUri.isNullOrBlank()) {
                    put("coverUri", content.coverUri)
                }
                // isUploadReady is always written here. parseVideo falls back to a default only
                // when the key is missing or is not a strict boolean.
                put("isUploadReady", content.isUploadReady)
            }.wrapContent(ImMessageClassification.VIDEO.value)

            else -> checkNotNull(encodeMessage(content))
        }
    }

    /**
     * Accepts a JSON object, or a string holding JSON object text. Anything else, such as an array
     * or a number, becomes Unsupported carrying the original text.
     */
    private fun parseVideo(content: JsonElement): MessageContent {
        val json = runCatching {
            when {
                content is JsonPrimitive && content.isString -> Json.parseToJsonElement(content.content).jsonObject
                else -> content.jsonObject
            }
        }.getOrNull() ?: return MessageContent.Unsupported(
            classification = ImMessageClassification.VIDEO.value,
            rawPayload = content.extractText(),
        )
        val fileId = json.getString("id")
        val localUri = json.getString("localUri").takeIf { it.isNotBlank() }
        // Needs either a remote id or a local file. For example, {"url":"x"} alone is Unsupported.
        if (fileId.isBlank() && localUri == null) {
            return MessageContent.Unsupported(
                classification = ImMessageClassification.VIDEO.value,
                rawPayload = content.extractText(),
            )
        }
        return MessageContent.Video(
            fileId = fileId,
            remoteUrl = json.getString("url"),
            localUri = localUri,
            coverUri = json.getString("coverUri").takeIf { it.isNotBlank() },
            isUploadReady = json.getBoolean("isUploadReady", default = fileId.isNotBlank()),
        )
    }

    /**
     * Follows the same object-or-embedded-string rule and the same id-or-localUri rule as
     * parseVideo.
     */
    private fun parseImage(content: JsonElement): MessageContent {
        val json = runCatching {
            when {
                content is JsonPrimitive && content.isString -> Json.parseToJsonElement(content.content).jsonObject
                else -> content.jsonObject
            }
        }.getOrNull() ?: return MessageContent.Unsupported(
            classification = ImMessageClassification.IMAGE.value,
            rawPayload = content.extractText(),
        )
        val fileId = json.getString("id")
        val localUri = json.getString("localUri").takeIf { it.isNotBlank() }
        if (fileId.isBlank() && localUri == null) {
            return MessageContent.Unsupported(
                classification = ImMessageClassification.IMAGE.value,
                rawPayload = content.extractText(),
            )
        }
        return MessageContent.Image(
            fileId = fileId,
            remoteUrl = json.getString("url"),
            localUri = localUri,
        )
    }

    private fun parseAudio(content: JsonElement): MessageContent {
        val json = runCatching {
            when {
                content is JsonPrimitive && content.isString -> Json.parseToJsonElement(content.content).jsonObject
                else -> content.jsonObject
            }
        }.getOrNull() ?: return MessageContent.Unsupported(
            classification = ImMessageClassification.AUDIO.value,
            rawPayload = content.extractText(),
        )
        val fileId = json.getString("id")
        val localUri = json.getString("localUri").takeIf { it.isNotBlank() }
        if (fileId.isBlank() && localUri == null) {
            return MessageContent.Unsupported(
                classification = ImMessageClassification.AUDIO.value,
                rawPayload = content.extractText(),
            )
        }
        // A missing or non-numeric duration reads as 0, and negative values are clamped to 0. For
        // example, "-5" gives 0.
        return MessageContent.Audio(
            fileId = fileId,
            durationMillis = json.getLong("duration").coerceAtLeast(0L),
            remoteUrl = json.getString("url"),
            localUri = localUri,
        )
    }

    private fun parseGift(content: JsonElement): MessageContent {
        val json = runCatching {
            when {
                content is JsonPrimitive && content.isString -> Json.parseToJsonElement(content.content).jsonObject
                else -> content.jsonObject
            }
        }.getOrNull() ?: return MessageContent.Unsupported(
            classification = ImMessageClassification.GIFT.value,
            rawPayload = content.extractText(),
        )
        val imageUrl = json.getString("timageUrl")
        // Long.toInt keeps the low 32 bits of the parsed count.
        val count = json.getLong("count").toInt()
        // Both an image URL and a positive count are required, so a count of "0" or a missing
        // count gives Unsupported. The animation URL is optional and may be empty.
        if (imageUrl.isBlank() || count <= 0) {
            return MessageContent.Unsupported(
                classification = ImMessageClassification.GIFT.value,
                rawPayload = content.extractText(),
            )
        }
        return MessageContent.Gift(
            imageUrl = imageUrl,
            animationUrl = json.getString("tanimationUrl"),
            count = count,
        )
    }

    /**
     * Expects a JSON array, or a string holding array text, with one object per language variant.
     */
    private fun parseTrivia(content: JsonElement): MessageContent {
        val array = runCatching {
            when {
                content is JsonPrimitive && content.isString -> Json.parseToJsonElement(content.content).jsonArray
                else -> content.jsonArray
            }
        }.getOrNull() ?: return MessageContent.Unsupported(
            classification = ImMessageClassification.TRIVIA.value,
            rawPayload = content.extractText(),
        )
        val variants = buildList {
            array.forEach { itemElement ->
                val json = itemElement as? JsonObject ?: return@forEach
                // "ans" may be an array or a string holding array text. A missing or malformed
                // value gives an empty list, and the check below then drops that variant.
                val options = runCatching {
                    val optionsElement = json["ans"] ?: return@runCatching emptyList<String>()
                    val array = when {
                        optionsElement is JsonPrimitive && optionsElement.isString ->
                            Json.parseToJsonElement(optionsElement.content).jsonArray
                        else -> optionsElement.jsonArray
                    }
                    // If any option is not a primitive, jsonPrimitive throws inside runCatching
                    // and the whole option list becomes empty.
                    array.map { it.jsonPrimitive.content }
                }.getOrDefault(emptyList())
                // A missing or non-numeric "c_ans" gives index 0. A missing text field gives an
                // empty string.
                val variant = ImTriviaVariant(
                    locale = json.getString("lang"),
                    questionText = json.getString("que"),
                    optionList = options,
                    selectedIndex = json.getLong("c_ans").toInt(),
                    askIdentifier = json.getString("a_id"),
                )
                // Variants without a question or without options are skipped silently, as are
                // array items that are not objects.
                if (variant.questionText.isNotBlank() && variant.optionList.isNotEmpty()) {
                    add(variant)
                }
            }
        }
        // An empty array, or one where every variant was skipped, gives Unsupported rather than an
        // empty Trivia.
        return if (variants.isEmpty()) {
            MessageContent.Unsupported(
                classification = ImMessageClassification.TRIVIA.value,
                rawPayload = content.extractText(),
            )
        } else {
            MessageContent.Trivia(variants)
        }
    }

    private fun parsePaidMedia(content: JsonElement, kind: ImPaidMediaKind): MessageContent {
        val json = runCatching {
            when {
                content is JsonPrimitive && content.isString -> Json.parseToJsonElement(content.content).jsonObject
                else -> content.jsonObject
            }
        }.getOrNull() ?: return MessageContent.Unsupported(
            classification = paidClassification(kind),
            rawPayload = content.extractText(),
        )
        val id = json.getString("id")
        val url = json.getString("url")
        // Either an id or a url is enough here. Image, Audio and Video instead need an id or a
        // localUri.
        if (id.isBlank() && url.isBlank()) {
            return MessageContent.Unsupported(
                classification = paidClassification(kind),
                rawPayload = content.extractText(),
            )
        }
        // A destroyTime of zero, a negative value or a missing key becomes null, meaning no
        // destroy time.
        val destroyTime = json.getLong("destroyTime")
        // localUri falls back to "localPath", and the cover is read from "coverPath". Only a "pay"
        // value of exactly 1 counts as unlocked, so "true" reads as locked because getLong gives
        // 0.
        return MessageContent.PaidMedia(
            kind = kind,
            fileId = id,
            remoteUrl = url,
            localUri = json.getString("localUri").takeIf { it.isNotBlank() }
                ?: json.getString("localPath").takeIf { it.isNotBlank() },
            coverUri = json.getString("coverPath").takeIf { it.isNotBlank() },
            redBeans = json.getLong("redBeans").toInt().coerceAtLeast(0),
            isUnlocked = json.getLong("pay") == 1L,
            destroyAtMillis = destroyTime.takeIf { it > 0L },
        )
    }

    /**
     * "id" is always written, even when blank. destroyTime is left out when null, so
     * parsePaidMedia reads it back as null.
     */
    private fun buildPaidMediaJson(content: MessageContent.PaidMedia): JsonObject =
        buildJsonObject {
            put("id", content.fileId)
            if (!content.remoteUrl.isNullOrBlank()) {
                put("url", content.remoteUrl)
            }
            put("pay", if (content.isUnlocked) 1 else 0)
            put("redBeans", content.redBeans)
            content.destroyAtMillis?.let { put("destroyTime", it) }
            if (!content.localUri.isNullOrBlank()) {
                put("localUri", content.localUri)
            }
            if (!content.coverUri.isNullOrBlank()) {
                put("coverPath", content.coverUri)
            }
        }

    /**
     * Picks the classification for each paid media kind, used for both the encoded payload and the
     * Unsupported fallback.
     */
    private fun paidClassification(kind: ImPaidMediaKind): String =
        when (kind) {
            ImPaidMediaKind.Image -> ImMessageClassification.PAY_IMAGE.value
            ImPaidMediaKind.Video -> ImMessageClassification.PAY_VIDEO.value
        }

    private fun String.stringPrimitive(): JsonPrimitive = JsonPrimitive(this)

    /**
     * A missing key, an object or an array gives "". A JSON null is a JsonPrimitive whose content
     * is "null", so it reads as that text.
     */
    private fun JsonObject.getString(key: String): String = (this[key] as? JsonPrimitive)?.content.orEmpty()

    /**
     * toBooleanStrictOrNull accepts only "true" and "false" exactly, so "1" or "TRUE" gives the
     * default.
     */
    private fun JsonObject.getBoolean(key: String, default: Boolean): Boolean {
        val primitive = this[key] as? JsonPrimitive ?: return default
        val value = primitive.content
        return value.toBooleanStrictOrNull() ?: default
    }

    /**
     * Non-integer content such as "3.5" or "abc" reads as 0, and so does a missing key.
     */
    private fun JsonObject.getLong(key: String): Long = (this[key] as? JsonPrimitive)?.content?.toLongOrNull() ?: 0L

    /**
     * A string primitive gives its unquoted content. Numbers, objects and arrays give their JSON
     * text, for example {"a":1}.
     */
    private fun JsonElement.extractText(): String =
        if (this is JsonPrimitive && isString) {
            content
        } else {
            toString()
        }

    /**
     * payloadText is the compact JSON text of the same element that is passed as payloadElement.
     */
    private fun JsonElement.wrapContent(classification: String): ImEncodedMessageContent =
        ImEncodedMessageContent(
            classification = classification,
            payloadText = toString(),
            payloadElement = this,
        )

    // True when the stored call payload already has status 2 or higher and the incoming one is lower,
    // so the stored payload is kept.
    private fun isVerificationUpgrade(existingPayload: String, incomingPayload: String): Boolean {
        // If either status is missing or unparseable, the check returns false and mergePayload
        // merges as usual.
        val existingStatus = parseStatus(existingPayload) ?: return false
        val incomingStatus = parseStatus(incomingPayload) ?: return false
        return existingStatus >= 2 && incomingStatus < 2
    }

    /**
     * Accepts an object, or a string holding object text. The status may be a number or a numeric
     * string, so "2" gives 2, while "2.5" or a missing status gives null.
     */
    private fun parseStatus(payload: String): Int? = runCatching {
        val root = Json.parseToJsonElement(payload)
        val json = when {
            root is JsonPrimitive && root.isString -> Json.parseToJsonElement(root.content)
            else -> root
        }.jsonObject
        (json["status"] as? JsonPrimitive)?.content?.toIntOrNull()
    }.getOrNull()

    /**
     * Only the base call classifications are listed, so the status check in mergePayload skips the
     * UPDATE_ variants.
     */
    private val CALL_CLASSIFICATIONS = setOf(
        ImMessageClassification.VIDEO_CALL.value,
        ImMessageClassification.VOICE_CALL.value,
    )

    /**
     * decodeElement compares SYSTEM text against this value after trimming whitespace and
     * surrounding quotes.
     */
    const val AGREE_CHAT = "agree_chat"
}
