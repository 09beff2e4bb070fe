package app.me.remote

import app.me.wallet.RechargeProduct
import app.me.wallet.RedBeanRecord
import app.me.wallet.RedBeanWallet

fun WalletResponseDto.toWalletInfo(): RedBeanWallet {
    // A response without a payload throws IllegalStateException instead of producing an empty
    // wallet.
    val payload = mapValue ?: error("Wallet payload is missing")
    val products = payload.rechargeProductVos2.map {
        // Missing text fields become empty strings, and appleId is also lowercased.
        RechargeProduct(
            id = it.idValue,
            title = it.titleValue ?: "",
            oriPriceRaw = it.oriPriceRawValue,
            price = it.priceValue ?: "",
            quantity = it.quantityValue,
            isRecharge = it.isRechargeValue,
            prompt = it.promptValue ?: "",
            appleId = it.appleIdValue.orEmpty().lowercase(),
            stripeId = it.stripeIdValue.orEmpty()
        )
    }
    // With three products an index of 5 becomes 2, and with no products it becomes 0.
    return RedBeanWallet(
        balance2 = payload.redBeans2Value,
        // Keep the preselected product index inside the product list
        defaultChooseProduct2 = payload.defaultChooseProduct2Value.coerceIn(0, products.lastIndex.coerceAtLeast(0)),
        isShowPayModule2 = payload.isShowPayModule2Value,
        isShowZfbPay = payload.isShowZfbPayValue,
        isShowWxPay = payload.isShowWxPayValue,
        isShowStripePay = payload.isShowStripePayValue,
        isShowStripeWebPay = payload.isShowStripeWebPayValue,
        isShowPayssionWebPay2 = payload.isShowPayssionWebPay2Value,
        isShowPayermaxPay2 = payload.isShowPayermaxPay2Value,
        rechargeProductVos2 = products
    )
}

fun RedBeanRecordsResponseDto.toWalletItems(): List<RedBeanRecord> {
    // A missing payload or detail list gives an empty list rather than throwing.
    val items = mapValue?.redBeansDetailsVos.orEmpty()
    return items.map {
        RedBeanRecord(
            title = it.title ?: "",
            createTimeStr = it.createTimeStr ?: "",
            quantityStr = it.quantityStr
        )
    }
}
