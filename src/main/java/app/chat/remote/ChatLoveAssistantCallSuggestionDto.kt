/*
 * Defines a call suggestion with seven optional string fields and converts it to and from
 * kotlinx.serialization formats through the CallSuggestionDtoSerializer object declared below. The
 * descriptor's element order fixes the indexes 0 to 6, and the companion's writeSelf and the
 * serializer's deserialize both rely on those indexes. serialize opens a structure, hands the
 * field writes to writeSelf and then closes the structure. deserialize reads elements either in
 * one fixed sequence or by index until the decoder reports the end. Any field absent from the
 * input stays null.
 */
package app.chat.remote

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

@Serializable(with = CallSuggestionDtoSerializer::class)
data class ChatLoveAssistantCallSuggestionDto(
    @SerialName("type") val type: String? = null,
    @SerialName("call_type") val callType: String? = null,
    @SerialName("title") val title: String? = null,
    @SerialName("timing") val timing: String? = null,
    @SerialName("timing_text") val timingText: String? = null,
    @SerialName("description") val description: String? = null,
    @SerialName("reason") val reason: String? = null,
) {
    companion object {
        // Writes only the fields that differ from their defaults, unless the format asks for defaults.
        internal fun writeSelf(
            self: ChatLoveAssistantCallSuggestionDto,
            output: CompositeEncoder,
            serialDesc: SerialDescriptor,
        ) {
            // Index 0 is type and so on through 6 for reason, matching the descriptor order. For
            // example, with a Json instance whose encodeDefaults is off and only title set to "x",
            // just the title key is written.
            if (output.shouldEncodeElementDefault(serialDesc, 0) || self.type != null) {
                output.encodeNullableSerializableElement(serialDesc, 0, String.serializer(), self.type)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.callType != null) {
                output.encodeNullableSerializableElement(serialDesc, 1, String.serializer(), self.callType)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 2) || self.title != null) {
                output.encodeNullableSerializableElement(serialDesc, 2, String.serializer(), self.title)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 3) || self.timing != null) {
                output.encodeNullableSerializableElement(serialDesc, 3, String.serializer(), self.timing)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 4) || self.timingText != null) {
                output.encodeNullableSerializableElement(serialDesc, 4, String.serializer(), self.timingText)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 5) || self.description != null) {
                output.encodeNullableSerializableElement(serialDesc, 5, String.serializer(), self.description)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 6) || self.reason != null) {
                output.encodeNullableSerializableElement(serialDesc, 6, String.serializer(), self.reason)
            }
        }
    }
}

@OptIn(InternalSerializationApi::class)
internal object CallSuggestionDtoSerializer : GeneratedSerializer<ChatLoveAssistantCallSuggestionDto> {
    /**
     * The order of the element calls assigns the indexes used by writeSelf and deserialize, and
     * the names are the keys a format reads and writes. Marking every element optional lets an
     * input leave out any key without a missing-field error.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.obdavex.chat.feature.message.chat.data.remote.ChatLoveAssistantCallSuggestionDto") {
            element("type", String.serializer().nullable.descriptor, isOptional = true)
            element("call_type", String.serializer().nullable.descriptor, isOptional = true)
            element("title", String.serializer().nullable.descriptor, isOptional = true)
            element("timing", String.serializer().nullable.descriptor, isOptional = true)
            element("timing_text", String.serializer().nullable.descriptor, isOptional = true)
            element("description", String.serializer().nullable.descriptor, isOptional = true)
            element("reason", String.serializer().nullable.descriptor, isOptional = true)
        }

    /**
     * There is one serializer per element in descriptor order, so position 0 must serve type and
     * position 6 must serve reason.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
    )

    override fun deserialize(decoder: Decoder): ChatLoveAssistantCallSuggestionDto {
        // Each local starts at the constructor default, so a key that never appears yields null in
        // the result.
        var type: String? = null
        var callType: String? = null
        var title: String? = null
        var timing: String? = null
        var timingText: String? = null
        var description: String? = null
        var reason: String? = null
        // seen sets bit 1 shl index for each element read.
        var seen = 0
        // The loop below runs until this is cleared by the end-of-structure index.
        var decoding = 1
        // Every element read goes through this composite decoder, and it must be closed by the
        // matching endStructure call after the last read.
        val composite = decoder.beginStructure(descriptor)
        // Formats that decode sequentially deliver every element in order.
        if (composite.decodeSequentially()) {
            // In this branch the previous value is always null because each element is read
            // exactly once.
            type = composite.decodeNullableSerializableElement(descriptor, 0, String.serializer(), null)
            callType = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
            title = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
            timing = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), null)
            timingText = composite.decodeNullableSerializableElement(descriptor, 4, String.serializer(), null)
            description = composite.decodeNullableSerializableElement(descriptor, 5, String.serializer(), null)
            reason = composite.decodeNullableSerializableElement(descriptor, 6, String.serializer(), null)
            // 127 is binary 1111111, with one bit set for each of the seven elements.
            seen = 127
        } else {
            while (decoding != 0) {
                // decodeElementIndex returns the next element's descriptor index, or -1 once the
                // structure is exhausted. Any index other than -1 through 6 throws a
                // SerializationException.
                when (val index: Int = composite.decodeElementIndex(descriptor)) {
                    -1 -> {
                        decoding = 0
                    }
                    0 -> {
                        // The result is assigned directly, so when a key appears twice the later
                        // value replaces the earlier one.
                        type = composite.decodeNullableSerializableElement(descriptor, 0, String.serializer(), type)
                        seen = seen or 1
                    }
                    1 -> {
                        callType = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), callType)
                        seen = seen or 2
                    }
                    2 -> {
                        title = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), title)
                        seen = seen or 4
                    }
                    3 -> {
                        timing = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), timing)
                        seen = seen or 8
                    }
                    4 -> {
                        timingText = composite.decodeNullableSerializableElement(descriptor, 4, String.serializer(), timingText)
                        seen = seen or 16
                    }
                    5 -> {
                        description = composite.decodeNullableSerializableElement(descriptor, 5, String.serializer(), description)
                        seen = seen or 32
                    }
                    6 -> {
                        reason = composite.decodeNullableSerializableElement(descriptor, 6, String.serializer(), reason)
                        seen = seen or 64
                    }
                    else -> throw SerializationException("Unknown element index $index")
                }
            }
        }
        composite.endStructure(descriptor)
        // The arguments are positional and must follow the constructor's parameter order, which
        // here matches the descriptor order.
        return ChatLoveAssistantCallSuggestionDto(type, callType, title, timing, timingText, description, reason)
    }

    override fun serialize(encoder: Encoder, value: ChatLoveAssistantCallSuggestionDto) {
        // writeSelf decides which elements to emit, and this method only frames them in a
        // structure.
        val compositeEncoder = encoder.beginStructure(descriptor)
        ChatLoveAssistantCallSuggestionDto.writeSelf(value, compositeEncoder, descriptor)
        compositeEncoder.endStructure(descriptor)
    }
}
