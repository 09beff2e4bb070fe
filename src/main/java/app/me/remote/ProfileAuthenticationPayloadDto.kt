/*
 * Holds the two verification flags of a profile authentication payload and serializes them with a
 * custom serializer that routes each flag through BooleanFlagSerializer. Both flags are optional
 * and default to false, so decoding never fails on a missing key. Encoding writes a flag only when
 * it is true or when the format encodes defaults. The response DTO embeds this type as its
 * nullable map element.
 */
package app.me.remote

import app.serialization.BooleanFlagSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlin.jvm.JvmStatic

@Serializable(with = ProfileAuthenticationPayloadDto.Serializer::class)
internal data class ProfileAuthenticationPayloadDto(
    val isAvatarAuth: Boolean = false,
    val isRealNameAuth: Boolean = false,
) {
    @OptIn(InternalSerializationApi::class)
    internal object Serializer : GeneratedSerializer<ProfileAuthenticationPayloadDto> {
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.obdavex.chat.feature.me.data.remote.ProfileAuthenticationPayloadDto") {
                // Both elements take BooleanFlagSerializer's descriptor, so the wire form of each
                // flag is whatever that serializer reads and writes rather than a plain boolean
                // element.
                element("isAvatarAuth", BooleanFlagSerializer.descriptor, isOptional = true)
                element("isRealNameAuth", BooleanFlagSerializer.descriptor, isOptional = true)
            }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(BooleanFlagSerializer, BooleanFlagSerializer)

        /**
         * No seen-field mask is kept here: an absent key simply leaves its flag at false, and no
         * key is required.
         */
        override fun deserialize(decoder: Decoder): ProfileAuthenticationPayloadDto {
            val input = decoder.beginStructure(descriptor)
            var avatarAuth = false
            var realNameAuth = false

            if (input.decodeSequentially()) {
                // false is passed as the previous value because nothing has been decoded yet on
                // this path.
                avatarAuth = input.decodeSerializableElement(descriptor, 0, BooleanFlagSerializer, false)
                realNameAuth = input.decodeSerializableElement(descriptor, 1, BooleanFlagSerializer, false)
            } else {
                var shouldContinue = true
                while (shouldContinue) {
                    // Keys may come in any order and each one overwrites its flag; an index other
                    // than 0 or 1 raises SerializationException.
                    when (val index = input.decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> shouldContinue = false
                        0 -> avatarAuth = input.decodeSerializableElement(descriptor, 0, BooleanFlagSerializer, avatarAuth)
                        1 -> realNameAuth = input.decodeSerializableElement(descriptor, 1, BooleanFlagSerializer, realNameAuth)
                        else -> throw SerializationException("Unknown field $index")
                    }
                }
            }

            input.endStructure(descriptor)
            return ProfileAuthenticationPayloadDto(avatarAuth, realNameAuth)
        }

        override fun serialize(encoder: Encoder, value: ProfileAuthenticationPayloadDto) {
            val output = encoder.beginStructure(descriptor)
            ProfileAuthenticationPayloadDto.writeSelf(value, output, descriptor)
            output.endStructure(descriptor)
        }
    }

    companion object {

        @JvmStatic
        fun writeSelf(self: ProfileAuthenticationPayloadDto, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            if (output.shouldEncodeElementDefault(serialDesc, 0) || self.isAvatarAuth) {
                output.encodeSerializableElement(serialDesc, 0, BooleanFlagSerializer, self.isAvatarAuth)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.isRealNameAuth) {
                output.encodeSerializableElement(serialDesc, 1, BooleanFlagSerializer, self.isRealNameAuth)
            }
        }
    }
}
