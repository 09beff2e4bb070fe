/*
 * Defines a reply candidate with a numeric index, five optional texts, a rank score string and a
 * feedback flag, and serializes it through the CandidateDtoSerializer object declared below.
 * Element indexes 0 to 7 are shared by the descriptor, the companion's writeSelf and deserialize.
 * Indexes 0, 6 and 7 go through LenientIntSerializer, LenientStringSerializer and
 * LenientBooleanSerializer, and the text fields use the plain nullable String serializer. On
 * decode, missing keys fall back to 0, null, "" and false. On encode, values equal to those
 * defaults are left out unless the format asks for defaults.
 */
package app.chat.remote

import serialization.LenientBooleanSerializer
import app.serialization.LenientIntSerializer
import serialization.LenientStringSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

@Serializable(with = CandidateDtoSerializer::class)
data class ChatLoveAssistantCandidateDto(
    @SerialName("index") val index: Int = 0,
    @SerialName("style") val style: String? = null,
    @SerialName("label") val label: String? = null,
    @SerialName("text") val text: String? = null,
    @SerialName("content") val content: String? = null,
    @SerialName("message") val message: String? = null,
    @SerialName("reply_rank_score") val replyRankScore: String = "",
    @SerialName("feedback_disabled") val feedbackDisabled: Boolean = false,
) {
    companion object {
        // Writes only the fields that differ from their defaults, unless the format asks for defaults.
        internal fun writeSelf(
            self: ChatLoveAssistantCandidateDto,
            output: CompositeEncoder,
            serialDesc: SerialDescriptor,
        ) {
            // The index is compared against its default 0. A candidate with index 2 and everything
            // else at defaults writes only the index key when the format skips defaults.
            if (output.shouldEncodeElementDefault(serialDesc, 0) || self.index != 0) {
                output.encodeSerializableElement(serialDesc, 0, LenientIntSerializer, self.index)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.style != null) {
                output.encodeNullableSerializableElement(serialDesc, 1, String.serializer(), self.style)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 2) || self.label != null) {
                output.encodeNullableSerializableElement(serialDesc, 2, String.serializer(), self.label)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 3) || self.text != null) {
                output.encodeNullableSerializableElement(serialDesc, 3, String.serializer(), self.text)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 4) || self.content != null) {
                output.encodeNullableSerializableElement(serialDesc, 4, String.serializer(), self.content)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 5) || self.message != null) {
                output.encodeNullableSerializableElement(serialDesc, 5, String.serializer(), self.message)
            }
            // The empty string is the default here, so only a non-empty score is written unless
            // defaults are requested.
            if (output.shouldEncodeElementDefault(serialDesc, 6) || self.replyRankScore != "") {
                output.encodeSerializableElement(serialDesc, 6, LenientStringSerializer, self.replyRankScore)
            }
            // The flag is written only when true, unless the format asks for defaults.
            if (output.shouldEncodeElementDefault(serialDesc, 7) || self.feedbackDisabled) {
                output.encodeSerializableElement(serialDesc, 7, LenientBooleanSerializer, self.feedbackDisabled)
            }
        }
    }
}

@OptIn(InternalSerializationApi::class)
internal object CandidateDtoSerializer : GeneratedSerializer<ChatLoveAssistantCandidateDto> {
    /**
     * The order of element calls fixes indexes 0 to 7, which must line up with childSerializers,
     * writeSelf and the branches of deserialize. Every element is optional, so any key may be
     * absent.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.obdavex.chat.feature.message.chat.data.remote.ChatLoveAssistantCandidateDto") {
            element("index", String.serializer().nullable.descriptor, isOptional = true)
            element("style", String.serializer().nullable.descriptor, isOptional = true)
            element("label", String.serializer().nullable.descriptor, isOptional = true)
            element("text", String.serializer().nullable.descriptor, isOptional = true)
            element("content", String.serializer().nullable.descriptor, isOptional = true)
            element("message", String.serializer().nullable.descriptor, isOptional = true)
            element("reply_rank_score", String.serializer().nullable.descriptor, isOptional = true)
            element("feedback_disabled", String.serializer().nullable.descriptor, isOptional = true)
        }

    /**
     * The serializers are listed by index, with the lenient ones at positions 0, 6 and 7 and
     * nullable strings for the five text fields between them.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        LenientIntSerializer,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        LenientStringSerializer,
        LenientBooleanSerializer,
    )

    override fun deserialize(decoder: Decoder): ChatLoveAssistantCandidateDto {
        var index = 0
        var style: String? = null
        var label: String? = null
        var text: String? = null
        var content: String? = null
        var message: String? = null
        // This local is nullable even though the property is not, which lets an absent key stay
        // null until the constructor call replaces it with "".
        var replyRankScore: String? = null
        var feedbackDisabled = false
        // seen sets bit 1 shl index for each element read.
        var seen = 0
        var decoding = 1
        val composite = decoder.beginStructure(descriptor)
        // Formats that decode sequentially deliver every element in order.
        if (composite.decodeSequentially()) {
            // Each element is read once in index order, with the defaults 0, null and false passed
            // as previous values.
            index = composite.decodeSerializableElement(descriptor, 0, LenientIntSerializer, 0)
            style = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
            label = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
            text = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), null)
            content = composite.decodeNullableSerializableElement(descriptor, 4, String.serializer(), null)
            message = composite.decodeNullableSerializableElement(descriptor, 5, String.serializer(), null)
            replyRankScore = composite.decodeSerializableElement(descriptor, 6, LenientStringSerializer, null)
            feedbackDisabled = composite.decodeSerializableElement(descriptor, 7, LenientBooleanSerializer, false)
            // 255 is binary 11111111, with one bit set for each of the eight elements.
            seen = 255
        } else {
            while (decoding != 0) {
                // The loop stops at -1, and any index other than -1 through 7 throws a
                // SerializationException.
                when (val elementIndex: Int = composite.decodeElementIndex(descriptor)) {
                    -1 -> {
                        decoding = 0
                    }
                    0 -> {
                        // Assigning the result directly means that if index appears twice, the
                        // later value wins. The same holds for every branch below.
                        index = composite.decodeSerializableElement(descriptor, 0, LenientIntSerializer, index)
                        seen = seen or 1
                    }
                    1 -> {
                        style = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), style)
                        seen = seen or 2
                    }
                    2 -> {
                        label = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), label)
                        seen = seen or 4
                    }
                    3 -> {
                        text = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), text)
                        seen = seen or 8
                    }
                    4 -> {
                        content = composite.decodeNullableSerializableElement(descriptor, 4, String.serializer(), content)
                        seen = seen or 16
                    }
                    5 -> {
                        message = composite.decodeNullableSerializableElement(descriptor, 5, String.serializer(), message)
                        seen = seen or 32
                    }
                    6 -> {
                        // The current score is passed as the previous value, and it is null if no
                        // earlier reply_rank_score key was seen.
                        replyRankScore = composite.decodeSerializableElement(descriptor, 6, LenientStringSerializer, replyRankScore)
                        seen = seen or 64
                    }
                    7 -> {
                        // The flag keeps false unless the key is present, since the local starts
                        // at the constructor default.
                        feedbackDisabled = composite.decodeSerializableElement(descriptor, 7, LenientBooleanSerializer, feedbackDisabled)
                        seen = seen or 128
                    }
                    else -> throw SerializationException("Unknown element index $elementIndex")
                }
            }
        }
        // The structure is closed only after the loop has consumed the end marker, or after the
        // sequential reads.
        composite.endStructure(descriptor)
        // A missing reply_rank_score falls back to its default.
        return ChatLoveAssistantCandidateDto(index, style, label, text, content, message, replyRankScore ?: "", feedbackDisabled)
    }

    /**
     * Framing happens here, and the choice of which of the eight elements to emit belongs to
     * writeSelf.
     */
    override fun serialize(encoder: Encoder, value: ChatLoveAssistantCandidateDto) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        ChatLoveAssistantCandidateDto.writeSelf(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }
}
