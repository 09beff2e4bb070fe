package dto

import kotlinx.serialization.Serializable

/** The token travels in sign. */
@Serializable
data class ImAuthRequestMapDto(
    val userID: String,
    val sign: String,
    val supportByteString: Boolean,
)
