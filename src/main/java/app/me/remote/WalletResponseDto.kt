/*
 * Models a decoded response: status code, optional error text, optional wallet payload.
 */
package app.me.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

/**
 * Absent error or map keys decode as null.
 */
@Serializable
data class WalletResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: WalletPayloadDto? = null,
) : AppVersionInfo
