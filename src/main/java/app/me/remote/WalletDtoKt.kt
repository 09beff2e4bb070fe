/*
 * Maps wallet and red bean record response DTOs to domain models, substituting empty strings for
 * missing text.
 */
package app.me.remote

import app.me.wallet.RechargeProduct
import app.me.wallet.RedBeanRecord
import app.me.wallet.RedBeanWallet

/**
 * Throws IllegalStateException when map is null, so a response without a payload fails instead of
 * producing an empty wallet.
 */
fun WalletResponseDto.toWalletInfo(): RedBeanWallet {
    val payload = map ?: error("Wallet payload is missing")
    val products = payload.rechargeProductVos.map {
        // Store product IDs are lowercased, and null IDs become empty strings.
        RechargeProduct(
            id = it.id,
            title = it.title ?: "",
            originalPrice = it.oriPrice,
            price = it.price ?: "",
            quantity = it.quantity,
            canRecharge = it.canRecharge,
            prompt = it.prompt ?: "",
            productId = it.appleProductId.orEmpty().lowercase(),
            stripeProductId = it.stripeProductId.orEmpty()
        )
    }
    return RedBeanWallet(
        balance = payload.redBeans,
        // Keep the preselected product index inside the product list
        defaultProductIndex = payload.defaultChooseProduct.coerceIn(0, products.lastIndex.coerceAtLeast(0)),
        showPayModule = payload.showPayModule,
        showAlipay = payload.showZfbPay,
        showWeChatPay = payload.showWxPay,
        showStripePay = payload.showStripePay,
        showStripeWebPay = payload.showStripeWebPay,
        showPayssionWebPay = payload.showPayssionWebPay,
        showPayerMaxPay = payload.showPayermaxPay,
        products = products
    )
}

fun RedBeanRecordsResponseDto.toWalletItems(): List<RedBeanRecord> {
    // A null map or list yields an empty list rather than failing.
    val items = map?.redBeansDetailsVos.orEmpty()
    return items.map {
        RedBeanRecord(
            title = it.title ?: "",
            createdAt = it.createTimeStr ?: "",
            quantity = it.quantityStr
        )
    }
}
