/*
 * Models a points action reply that holds only the status code and optional error required by
 * AppVersionInfo, with no payload.
 */
package app.me.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obdavex.chat.feature.me.data.remote.PointsActionResponseDto")
internal data class PointsActionResponseDto(
    override val code: Int,
    override val error: String? = null,
) : AppVersionInfo
