/*
 * Data class for a decoded response that fulfils AppVersionInfo with a numeric code and an
 * optional error string.
 */
package app.me.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name differs from this package, so decoding keys on that name; a missing error
 * decodes to null.
 */
@Serializable
@SerialName("com.obdavex.chat.feature.me.data.remote.IdentityVerificationActionResponseDto")
internal data class IdentityVerificationActionResponseDto(
    override val code: Int,
    override val error: String? = null,
) : AppVersionInfo
