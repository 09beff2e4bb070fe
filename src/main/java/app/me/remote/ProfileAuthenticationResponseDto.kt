/*
 * Models the profile authentication response envelope: a required integer code, an optional error
 * text and an optional ProfileAuthenticationPayloadDto, handled by a hand-written serializer.
 * Decoding reads the three elements either sequentially or by index until done, records which ones
 * were seen, and throws MissingFieldException when code is absent. Encoding goes through
 * writeSelf, which always writes code and leaves out null optional fields unless defaults are
 * requested. The payload goes through ProfileAuthenticationPayloadDto.Serializer wrapped as
 * nullable, and toProfileAuthentication consumes the decoded result.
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

@Serializable(with = ProfileAuthenticationResponseDto.Serializer::class)
internal data class ProfileAuthenticationResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: ProfileAuthenticationPayloadDto? = null,
) : AppVersionInfo {
    /**
     * Exposes error unchanged under this name.
     */
    val versionName: String?
        get() = error

    /**
     * Exposes code unchanged under this name.
     */
    val versionCode: Int
        get() = code

    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    internal object Serializer : GeneratedSerializer<ProfileAuthenticationResponseDto> {
        /**
         * Indices 0 to 2 follow this element order and are shared with deserialize and writeSelf;
         * the payload element takes its descriptor straight from the nested serializer object.
         */
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.obdavex.chat.feature.me.data.remote.ProfileAuthenticationResponseDto") {
                element("code", Int.serializer().descriptor)
                element("error", String.serializer().nullable.descriptor, isOptional = true)
                element("map", ProfileAuthenticationPayloadDto.Serializer.nullable.descriptor, isOptional = true)
            }

        override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(Int.serializer(), String.serializer().nullable, ProfileAuthenticationPayloadDto.Serializer.nullable)

        override fun deserialize(decoder: Decoder): ProfileAuthenticationResponseDto {
            val input = decoder.beginStructure(descriptor)
            var codeValue = 0
            var error: String? = null
            var map: ProfileAuthenticationPayloadDto? = null
            // Bits 0, 1 and 2 record code, error and map; only bit 0 is checked, because the other
            // two have defaults.
            var seenFields = 0

            // Sequential decoders supply every element in order, so seenFields is set to 0b111
            // without per-element checks.
            if (input.decodeSequentially()) {
                codeValue = input.decodeIntElement(descriptor, 0)
                error = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
                map = input.decodeNullableSerializableElement(descriptor, 2, ProfileAuthenticationPayloadDto.Serializer, null)
                seenFields = 0b111
            } else {
                var shouldContinue = true
                while (shouldContinue) {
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
                            // An explicit null or a missing map key leaves map null;
                            // toProfileAuthentication later rejects that case.
                            map = input.decodeNullableSerializableElement(descriptor, 2, ProfileAuthenticationPayloadDto.Serializer, map)
                            seenFields = seenFields or 0b100
                        }
                        else -> throw SerializationException("Unknown field $index")
                    }
                }
            }

            input.endStructure(descriptor)
            // For example, input that contains only map sets seenFields to 0b100, and 0b100 and
            // 0b1 is 0, so decoding throws even though map was read.
            if ((seenFields and 0b1) == 0) {
                throw MissingFieldException("code", descriptor.serialName)
            }
            return ProfileAuthenticationResponseDto(codeValue, error, map)
        }

        override fun serialize(encoder: Encoder, value: ProfileAuthenticationResponseDto) {
            val output = encoder.beginStructure(descriptor)
            ProfileAuthenticationResponseDto.writeSelf(value, output, descriptor)
            output.endStructure(descriptor)
        }
    }

    companion object {

        @JvmStatic
        fun writeSelf(self: ProfileAuthenticationResponseDto, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeIntElement(serialDesc, 0, self.code)
            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.error != null) {
                output.encodeNullableSerializableElement(serialDesc, 1, String.serializer(), self.error)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 2) || self.map != null) {
                output.encodeNullableSerializableElement(
                    serialDesc,
                    2,
                    ProfileAuthenticationPayloadDto.Serializer,
                    self.map,
                )
            }
        }
    }
}
