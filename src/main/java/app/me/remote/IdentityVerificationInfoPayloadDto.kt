/*
 * Defines the wire form of an identity verification payload: a data class with twelve optional
 * fields and a hand-written kotlinx.serialization serializer for it. The serializer's descriptor
 * fixes a name and an index for each field, and both serialize and deserialize address fields only
 * by those indices, so the three must stay in step. Encoding leaves out fields still at their
 * default unless the format asks for defaults. Decoding starts every field at the same defaults,
 * overwrites only those present in the input, then builds the data class once at the end.
 */
package app.me.remote

import serialization.IntValueSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * Each constructor default here is repeated as the skip test in serialize and as the starting
 * value in deserialize. Changing a default means changing all three places, or round-trips will
 * drop or invent values.
 */
@Serializable(with = IdentityVerificationInfoPayloadDto.Serializer::class)
data class IdentityVerificationInfoPayloadDto(
    val realNameAuthStatus: Int = 0,
    val livingType: Int = 0,
    val name: String? = null,
    val idNumber: String? = null,
    val cidNum: String? = null,
    val country: String? = null,
    val idCardType: String? = null,
    val nation: String? = null,
    val idType: String? = null,
    val selectedCountry: String? = null,
    val idTypeList: List<IdentityDocumentTypeDto> = emptyList(),
    val cnIdTypeList: List<IdentityDocumentTypeDto> = emptyList()
) {
    /**
     * Registered through the annotation above, so it replaces a generated serializer. Fields are
     * addressed by descriptor index, not by property name.
     */
    object Serializer : KSerializer<IdentityVerificationInfoPayloadDto> {
        /**
         * Declaration order assigns indices 0 to 11, and serialize and deserialize hard-code those
         * numbers. Inserting or reordering an element shifts every later index and quietly maps
         * values to the wrong properties. Every element is optional, so input that lacks any key
         * can still decode.
         */
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.obdavex.chat.feature.me.data.remote.IdentityVerificationInfoPayloadDto") {
            element("realNameAuthStatus", IntValueSerializer.descriptor, isOptional = true)
            element("livingType", IntValueSerializer.descriptor, isOptional = true)
            element<String?>("name", isOptional = true)
            // idNumber is stored under the key "cid_num"
            element<String?>("cid_num", isOptional = true)
            // Index 4 uses a key of its own, separate from index 3's "cid_num" despite the similar
            // spelling. The two are read into different properties and never combined.
            element<String?>("cidNum", isOptional = true)
            element<String?>("country", isOptional = true)
            element<String?>("idCardType", isOptional = true)
            element<String?>("nation", isOptional = true)
            element<String?>("idType", isOptional = true)
            element<String?>("selectedCountry", isOptional = true)
            // The list elements carry IdentityDocumentTypeDto as their type, matching the
            // ListSerializer of that type used for indices 10 and 11 below.
            element<List<IdentityDocumentTypeDto>>("idTypeList", isOptional = true)
            element<List<IdentityDocumentTypeDto>>("cnIdTypeList", isOptional = true)
        }

        /**
         * Writes each field only when it differs from its default, or when
         * shouldEncodeElementDefault returns true for that index, which depends on format settings
         * such as Json's encodeDefaults. For example, with defaults not encoded,
         * realNameAuthStatus 0 and name null produce no keys, while a livingType of 2 is written
         * under "livingType".
         */
        override fun serialize(encoder: Encoder, value: IdentityVerificationInfoPayloadDto) {
            encoder.encodeStructure(descriptor) {
                if (shouldEncodeElementDefault(descriptor, 0) || value.realNameAuthStatus != 0) {
                    encodeSerializableElement(descriptor, 0, IntValueSerializer, value.realNameAuthStatus)
                }
                if (shouldEncodeElementDefault(descriptor, 1) || value.livingType != 0) {
                    encodeSerializableElement(descriptor, 1, IntValueSerializer, value.livingType)
                }
                if (shouldEncodeElementDefault(descriptor, 2) || value.name != null) {
                    encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.name)
                }
                if (shouldEncodeElementDefault(descriptor, 3) || value.idNumber != null) {
                    encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.idNumber)
                }
                if (shouldEncodeElementDefault(descriptor, 4) || value.cidNum != null) {
                    encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.cidNum)
                }
                if (shouldEncodeElementDefault(descriptor, 5) || value.country != null) {
                    encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.country)
                }
                if (shouldEncodeElementDefault(descriptor, 6) || value.idCardType != null) {
                    encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.idCardType)
                }
                if (shouldEncodeElementDefault(descriptor, 7) || value.nation != null) {
                    encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.nation)
                }
                if (shouldEncodeElementDefault(descriptor, 8) || value.idType != null) {
                    encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.idType)
                }
                if (shouldEncodeElementDefault(descriptor, 9) || value.selectedCountry != null) {
                    encodeNullableSerializableElement(descriptor, 9, String.serializer(), value.selectedCountry)
                }
                // The != test compares contents, so any empty list counts as the default and is
                // skipped, not only the emptyList() instance. A list holding at least one entry is
                // written.
                if (shouldEncodeElementDefault(descriptor, 10) || value.idTypeList != emptyList<IdentityDocumentTypeDto>()) {
                    encodeSerializableElement(
                        descriptor,
                        10,
                        ListSerializer(IdentityDocumentTypeDto.serializer()),
                        value.idTypeList
                    )
                }
                if (shouldEncodeElementDefault(descriptor, 11) || value.cnIdTypeList != emptyList<IdentityDocumentTypeDto>()) {
                    encodeSerializableElement(
                        descriptor,
                        11,
                        ListSerializer(IdentityDocumentTypeDto.serializer()),
                        value.cnIdTypeList
                    )
                }
            }
        }

        /**
         * Starts from the constructor defaults so that absent keys keep them. It then fills values
         * either in fixed order or by the index the decoder reports.
         */
        override fun deserialize(decoder: Decoder): IdentityVerificationInfoPayloadDto {
            return decoder.decodeStructure(descriptor) {
                var realNameAuthStatus = 0
                var livingType = 0
                var name: String? = null
                var idNumber: String? = null
                var cidNum: String? = null
                var country: String? = null
                var idCardType: String? = null
                var nation: String? = null
                var idType: String? = null
                var selectedCountry: String? = null
                var idTypeList: List<IdentityDocumentTypeDto> = emptyList()
                var cnIdTypeList: List<IdentityDocumentTypeDto> = emptyList()

                // decodeSequentially returns true only for formats that deliver every element in
                // descriptor order. All twelve are then read without index lookups, so such input
                // must supply each element, the lists included.
                if (decodeSequentially()) {
                    realNameAuthStatus = decodeSerializableElement(descriptor, 0, IntValueSerializer, realNameAuthStatus)
                    livingType = decodeSerializableElement(descriptor, 1, IntValueSerializer, livingType)
                    // In this branch the nullable strings pass null as the previous value, which
                    // is also their default.
                    name = decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
                    idNumber = decodeNullableSerializableElement(descriptor, 3, String.serializer(), null)
                    cidNum = decodeNullableSerializableElement(descriptor, 4, String.serializer(), null)
                    country = decodeNullableSerializableElement(descriptor, 5, String.serializer(), null)
                    idCardType = decodeNullableSerializableElement(descriptor, 6, String.serializer(), null)
                    nation = decodeNullableSerializableElement(descriptor, 7, String.serializer(), null)
                    idType = decodeNullableSerializableElement(descriptor, 8, String.serializer(), null)
                    selectedCountry = decodeNullableSerializableElement(descriptor, 9, String.serializer(), null)
                    idTypeList = decodeSerializableElement(
                        descriptor,
                        10,
                        ListSerializer(IdentityDocumentTypeDto.serializer())
                    )
                    cnIdTypeList = decodeSerializableElement(
                        descriptor,
                        11,
                        ListSerializer(IdentityDocumentTypeDto.serializer())
                    )
                } else {
                    // Generic path: the decoder reports the index of each key it meets, in input
                    // order, until DECODE_DONE. A key that appears twice overwrites the earlier
                    // result, because each branch assigns what it decodes.
                    var done = false

                    while (!done) {
                        // Any index other than DECODE_DONE or 0 to 11, for example
                        // CompositeDecoder.UNKNOWN_NAME, ends decoding with a
                        // SerializationException that names the index.
                        when (val index = decodeElementIndex(descriptor)) {
                            CompositeDecoder.DECODE_DONE -> done = true
                            0 -> realNameAuthStatus = decodeSerializableElement(descriptor, 0, IntValueSerializer, realNameAuthStatus)
                            1 -> livingType = decodeSerializableElement(descriptor, 1, IntValueSerializer, livingType)
                            2 -> name = decodeNullableSerializableElement(descriptor, 2, String.serializer(), name)
                            3 -> idNumber = decodeNullableSerializableElement(descriptor, 3, String.serializer(), idNumber)
                            4 -> cidNum = decodeNullableSerializableElement(descriptor, 4, String.serializer(), cidNum)
                            5 -> country = decodeNullableSerializableElement(descriptor, 5, String.serializer(), country)
                            6 -> idCardType = decodeNullableSerializableElement(descriptor, 6, String.serializer(), idCardType)
                            7 -> nation = decodeNullableSerializableElement(descriptor, 7, String.serializer(), nation)
                            8 -> idType = decodeNullableSerializableElement(descriptor, 8, String.serializer(), idType)
                            9 -> selectedCountry = decodeNullableSerializableElement(descriptor, 9, String.serializer(), selectedCountry)
                            // The list decoded so far is passed as the previous value; the list
                            // serializer decides what to do with it.
                            10 -> idTypeList = decodeSerializableElement(
                                descriptor,
                                10,
                                ListSerializer(IdentityDocumentTypeDto.serializer()),
                                idTypeList
                            )
                            11 -> cnIdTypeList = decodeSerializableElement(
                                descriptor,
                                11,
                                ListSerializer(IdentityDocumentTypeDto.serializer()),
                                cnIdTypeList
                            )
                            else -> throw SerializationException("Unknown field $index")
                        }
                    }
                }

                // Built once, after all the input is consumed. For example, input
                // {"cid_num":"X","name":"A"} gives idNumber "X", name "A", cidNum null,
                // realNameAuthStatus 0 and both lists empty.
                IdentityVerificationInfoPayloadDto(
                    realNameAuthStatus = realNameAuthStatus,
                    livingType = livingType,
                    name = name,
                    idNumber = idNumber,
                    cidNum = cidNum,
                    country = country,
                    idCardType = idCardType,
                    nation = nation,
                    idType = idType,
                    selectedCountry = selectedCountry,
                    idTypeList = idTypeList,
                    cnIdTypeList = cnIdTypeList
                )
            }
        }
    }

    companion object {
    }
}
