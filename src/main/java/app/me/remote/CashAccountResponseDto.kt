/*
 * Models the cash account response envelope: a required integer code, an optional error text and
 * an optional payload, all handled by a hand-written serializer. The Serializer object describes
 * the three elements. It decodes them either in one sequential pass or by index until the decoder
 * signals done, and rejects input that lacks a code. Encoding delegates to the companion
 * writeSelf, which always writes the code and leaves out null optional fields unless the format
 * asks for defaults. toCashAccount in the mapper reads the payload from this type.
 */
package app.me.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlin.jvm.JvmStatic

@Serializable(with = CashAccountResponseDto.Serializer::class)
internal data class CashAccountResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: CashAccountPayloadDto? = null,
) : AppVersionInfo {
    /**
     * Returns the error text unchanged; no separate version field backs this property.
     */
    val versionName: String?
        get() = error

    /**
     * Returns the response code unchanged.
     */
    val versionCode: Int
        get() = code

    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    internal object Serializer : GeneratedSerializer<CashAccountResponseDto> {
        /**
         * The element order fixes the indices 0, 1 and 2 used by deserialize and writeSelf, so
         * reordering these lines means changing both. Only code is non-optional, which matches the
         * MissingFieldException check after decoding.
         */
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.obdavex.chat.feature.me.data.remote.CashAccountResponseDto") {
                element("code", Int.serializer().descriptor)
                element("error", String.serializer().nullable.descriptor, isOptional = true)
                element("map", CashAccountPayloadDto.serializer().nullable.descriptor, isOptional = true)
            }

        override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(Int.serializer(), String.serializer().nullable, CashAccountPayloadDto.serializer().nullable)

        override fun deserialize(decoder: Decoder): CashAccountResponseDto {
            val input = decoder.beginStructure(descriptor)
            var codeValue = 0
            var error: String? = null
            var map: CashAccountPayloadDto? = null
            // Bit mask of decoded elements: bit 0 for code, bit 1 for error, bit 2 for map. Only
            // bit 0 is checked later, because error and map have defaults.
            var seenFields = 0

            // In the sequential branch the decoder supplies every element in declared order, so
            // all three are read directly and every bit is set.
            if (input.decodeSequentially()) {
                codeValue = input.decodeIntElement(descriptor, 0)
                error = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
                map = input.decodeNullableSerializableElement(descriptor, 2, CashAccountPayloadDto.serializer(), null)
                seenFields = 0b111
            } else {
                var shouldContinue = true
                while (shouldContinue) {
                    // Index-driven path, as used for JSON, where keys may arrive in any order or
                    // be absent. For {"error":"x"} only index 1 appears, which leaves seenFields
                    // at 0b10.
                    when (val index = input.decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> shouldContinue = false
                        0 -> {
                            codeValue = input.decodeIntElement(descriptor, 0)
                            seenFields = seenFields or 0b1
                        }
                        1 -> {
                            error = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), error)
                            seenFields = seenFields or 0b10
                        }
                        2 -> {
                            map = input.decodeNullableSerializableElement(descriptor, 2, CashAccountPayloadDto.serializer(), map)
                            seenFields = seenFields or 0b100
                        }
                        else -> throw SerializationException("Unknown field $index")
                    }
                }
            }

            input.endStructure(descriptor)
            // With seenFields at 0b10 from that example, 0b10 and 0b1 is 0, so decoding fails and
            // names code and the serial name.
            if ((seenFields and 0b1) == 0) {
                throw MissingFieldException("code", descriptor.serialName)
            }
            return CashAccountResponseDto(codeValue, error, map)
        }

        override fun serialize(encoder: Encoder, value: CashAccountResponseDto) {
            val output = encoder.beginStructure(descriptor)
            CashAccountResponseDto.writeSelf(value, output, descriptor)
            output.endStructure(descriptor)
        }
    }

    companion object {

        @JvmStatic
        fun writeSelf(self: CashAccountResponseDto, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeIntElement(serialDesc, 0, self.code)
            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.error != null) {
                output.encodeNullableSerializableElement(serialDesc, 1, String.serializer(), self.error)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 2) || self.map != null) {
                output.encodeNullableSerializableElement(
                    serialDesc,
                    2,
                    CashAccountPayloadDto.serializer(),
                    self.map,
                )
            }
        }
    }
}
