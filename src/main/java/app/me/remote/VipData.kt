package app.me.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serialization.IntValueSerializer
import serialization.StringValueSerializer

/** The VIP page's payload, under the names the mapper reads. */
@Serializable
data class VipData(
    val nick: String? = null,
    val avatar: String? = null,
    val expirationDateStr: String? = null,
    @Serializable(with = StringValueSerializer::class)
    val defaultPriceId: String = "",
    @SerialName("vipPriceList")
    val priceList: List<VipPlanDto> = emptyList(),
    val subsProIds: List<String> = emptyList(),
    val vipTitles: List<String> = emptyList(),
    @SerialName("vipPowers")
    val vipPowersValue: List<List<String>> = emptyList(),
    @SerialName("status")
    @Serializable(with = IntValueSerializer::class)
    val statusValue: Int = 0,
    val showActiveIncentive: Boolean = false,
    val activeIncentiveEligible: Boolean = false,
    val activeIncentiveJoined: Boolean = false,
    val showPayModule: Boolean = false,
    val showZfbPay: Boolean = false,
    val showWxPay: Boolean = false,
    val showStripePay: Boolean = false,
    val showStripeWebPay: Boolean = false,
    val showPayssionWebPay: Boolean = false,
    val showPayermaxPay: Boolean = false,
)
