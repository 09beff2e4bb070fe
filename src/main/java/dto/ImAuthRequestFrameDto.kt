package dto

import kotlinx.serialization.Serializable

/** AUTH_REQUEST envelope; ImConnectionManager sends it as the chatMsg query parameter of the socket URL. */
@Serializable
data class ImAuthRequestFrameDto(
    val type: String,
    val map: ImAuthRequestMapDto,
)
