/*
 * Serializable reply holding an integer code and optional error text, implementing
 * AppVersionInfo's properties.
 */
package profile.data.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class ProfileActionResponseDto(
    override val code: Int,
    override val error: String? = null,
) : AppVersionInfo
