/*
 * Converts a VIP response into the VipPage model. It throws when the payload is absent, turns
 * nullable strings into empty strings and turns numeric or paired flags into single booleans.
 */
package app.me.remote

import app.me.wallet.VipPage
import app.me.wallet.VipPlan

internal fun VipResponseDto.toVip(): VipPage {
    // checkNotNull throws IllegalStateException with this message when data is null, so a partial
    // page is never built.
    val vipData = checkNotNull(data) { "VIP payload is missing" }
    // The derived flags work as follows: autoRenew is true only for sub == 1, and canPurchase is
    // false only when statusValue is 3, so statusValue 2 still allows purchase. The incentive
    // shows if either of its two flags is set.
    return VipPage(
        nick = vipData.nick.orEmpty(),
        avatar = vipData.avatar.orEmpty(),
        expirationDate = vipData.expirationDateStr.orEmpty(),
        defaultPlanId = vipData.defaultPriceId,
        plans = vipData.priceList.map { plan ->
            VipPlan(
                id = plan.id,
                description = plan.desc.orEmpty(),
                price1 = plan.price1,
                price2 = plan.price2,
                price3 = plan.price3,
                price3Desc = plan.price,
                mostLabel = plan.most.orEmpty(),
                productId = plan.productId.orEmpty(),
                stripeProductId = plan.stripeProductId.orEmpty(),
                autoRenew = plan.sub == 1,
            )
        },
        subscriptionProductIds = vipData.subsProIds,
        titles = vipData.vipTitles,
        powers = vipData.vipPowersValue,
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
