/*
 * Models a featured-member action response as a serializable data class implementing
 * AppVersionInfo, whose message and payload default to null.
 */
package app.me.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name fixes the class descriptor name apart from this package; code and error
 * override AppVersionInfo members.
 */
@Serializable
@SerialName("com.obdavex.chat.feature.me.data.remote.FeaturedMemberActionResponseDto")
data class FeaturedMemberActionResponseDto(
    @SerialName("code") override val code: Int,
    @SerialName("error") override val error: String? = null,
    @SerialName("msg") val msg: String? = null,
    @SerialName("map") val map: FeaturedMemberActionPayloadDto? = null
) : AppVersionInfo
