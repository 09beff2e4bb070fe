/*
 * Carries draft text, uploaded photos and topics, each decoding as null when its field is missing.
 */
package pulse.data.remote

import kotlinx.serialization.Serializable

@Serializable
internal data class PublisherDraftPayloadDto(
    val words: String? = null,
    val uploadFileVoList: List<PublisherPhotoDto>? = null,
    val topics: List<String>? = null,
)
