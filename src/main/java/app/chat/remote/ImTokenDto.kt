package app.chat.remote

import kotlinx.serialization.Serializable

/** A blank or missing token counts as a failed request (ImTokenRepository). */
@Serializable
data class ImTokenDto(
    val token: String? = null,
)
