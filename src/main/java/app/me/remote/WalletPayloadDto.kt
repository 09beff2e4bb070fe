/*
 * Declares the wallet payload decoded with kotlinx.serialization, where custom serializers turn
 * loosely typed JSON fields into the String, Int and Boolean properties.
 */
package app.me.remote

import app.serialization.BooleanSerializer
import serialization.LivingTypeSerializer
import app.serialization.StringSerializer
import kotlinx.serialization.Serializable

/**
 * Defaults apply when a key is absent: zero red beans, product 0, the pay module shown, every
 * specific pay option hidden and an empty product list.
 */
@Serializable
data class WalletPayloadDto(
    @Serializable(with = StringSerializer::class)
    val redBeans: String = "0",
    @Serializable(with = LivingTypeSerializer::class)
    val defaultChooseProduct: Int = 0,
    @Serializable(with = BooleanSerializer::class)
    val showPayModule: Boolean = true,
    @Serializable(with = BooleanSerializer::class)
    val showZfbPay: Boolean = false,
    @Serializable(with = BooleanSerializer::class)
    val showWxPay: Boolean = false,
    @Serializable(with = BooleanSerializer::class)
    val showStripePay: Boolean = false,
    @Serializable(with = BooleanSerializer::class)
    val showStripeWebPay: Boolean = false,
    @Serializable(with = BooleanSerializer::class)
    val showPayssionWebPay: Boolean = false,
    @Serializable(with = BooleanSerializer::class)
    val showPayermaxPay: Boolean = false,
    val rechargeProductVos: List<RechargeProductDto> = emptyList()
)
