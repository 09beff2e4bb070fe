/*
 * Serializable payload whose single status field stays null when it is absent.
 */
package app.me.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obdavex.chat.feature.me.data.remote.FeaturedMemberActionPayloadDto")
data class FeaturedMemberActionPayloadDto(
    val status: Int? = null
)
