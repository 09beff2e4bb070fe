/*
 * Wraps a translation response: code and the optional error satisfy AppVersionInfo, and info holds
 * an optional string payload.
 */
package pulse.data.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing error and info fields decode as null through their defaults.
 */
@Serializable
@SerialName("com.obdavex.chat.feature.pulse.data.remote.PulseTranslationResponseDto")
data class PulseTranslationResponseDto(
    override val code: Int,
    override val error: String? = null,
    val info: String? = null,
) : AppVersionInfo
