/*
 * Serializable send frame with the roaming frame's fields plus a paymentVoucher, nesting
 * ImSendRequestMapDto.
 */
package im.protocol

import kotlinx.serialization.Serializable

@Serializable
data class ImSendRequestFrameDto(
    val type: String,
    val appVersionCode: Int,
    val paymentVoucher: String,
    val map: ImSendRequestMapDto,
    val lang: String
)
