/*
 * Response with no payload, carrying only the AppVersionInfo code and an optional error.
 */
package profile.data.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
internal data class EditProfileActionResponseDto(
    override val code: Int,
    override val error: String? = null,
) : AppVersionInfo
