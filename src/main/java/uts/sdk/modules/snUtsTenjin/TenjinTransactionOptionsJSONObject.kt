/*
 * JSON-object form of the transaction options; productId, currencyCode and unitPrice are lateinit,
 * so reading any of them before assignment throws.
 */
package uts.sdk.modules.snUtsTenjin

import io.dcloud.uts.UTSJSONObject

open class TenjinTransactionOptionsJSONObject : UTSJSONObject() {
	open lateinit var productId: String
	open lateinit var currencyCode: String
	open var quantity: Number? = null
	open lateinit var unitPrice: Number
	open var purchaseData: String? = null
	open var dataSignature: String? = null
}
