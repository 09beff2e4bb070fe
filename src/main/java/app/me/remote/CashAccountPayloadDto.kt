/*
 * Holds a cash account payload decoded with kotlinx.serialization.
 */
package app.me.remote

import kotlinx.serialization.Serializable
import serialization.StringFieldSerializer

/**
 * String fields decode through StringFieldSerializer and default to empty when absent, while a
 * missing cashWithdrawVos stays null.
 */
@Serializable
internal data class CashAccountPayloadDto(
    @Serializable(with = StringFieldSerializer::class)
    val cashTitle: String = "",
    @Serializable(with = StringFieldSerializer::class)
    val cash: String = "",
    val cashWithdrawVos: List<CashWithdrawalOptionDto>? = null,
    @Serializable(with = StringFieldSerializer::class)
    val customerServiceUserNum: String = ""
)
