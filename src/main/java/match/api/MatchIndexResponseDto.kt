/*
 * Holds a response's status code plus error text and an untyped JSON map, both null when the
 * payload omits them.
 */
package match.api

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
@SerialName("com.obdavex.chat.feature.match.data.remote.MatchIndexResponseDto")
data class MatchIndexResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: JsonObject? = null
) : AppVersionInfo
