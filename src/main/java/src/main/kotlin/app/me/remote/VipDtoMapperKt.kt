package app.me.remote

import app.me.wallet.VipPage
import app.me.wallet.VipPlan

/**
 * Throws IllegalStateException when dataOrNull is null.
 */
internal fun VipResponseDto.toVip(): VipPage {
    val vipData = checkNotNull(dataOrNull) { "VIP payload is missing" }
    // Missing text fields become empty strings. autoRenew is true only for subscription type code
    // 1. canPurchase is false only when status is 3. The incentive shows if either flag is set.
    return VipPage(
        nick = vipData.nick.orEmpty(),
        avatar = vipData.avatar.orEmpty(),
        expirationDate = vipData.expirationDateStr.orEmpty(),
        defaultPlanId = vipData.defaultPriceId,
        priceList = vipData.priceList.map { plan ->
            VipPlan(
                id = plan.planId,
                description = plan.descriptionText.orEmpty(),
                price1 = plan.price1Text,
                price2 = plan.price2Text,
                price3 = plan.price3Value,
                price3Desc = plan.price3Text,
                mostLabel = plan.mostLabelText.orEmpty(),
                productId = plan.productIdText.orEmpty(),
                stripeProductId = plan.stripeProductIdText.orEmpty(),
                autoRenew = plan.subscriptionTypeCode == 1,
            )
        },
        subsProIds = vipData.subsProIds,
        vipTitles = vipData.vipTitles,
        vipPowers = vipData.vipPowersValue,
        canPurchase = vipData.statusValue != 3,
        showActiveIncentive = vipData.showActiveIncentive || vipData.activeIncentiveEligible,
        activeIncentiveJoined = vipData.activeIncentiveJoined,
        showPayModule = vipData.showPayModule,
        showAlipay = vipData.showZfbPay,
        showWeChatPay = vipData.showWxPay,
        showStripePay = vipData.showStripePay,
        showStripeWebPay = vipData.showStripeWebPay,
        showPayssionWebPay = vipData.showPayssionWebPay,
        showPayerMaxPay = vipData.showPayermaxPay,
    )
}
