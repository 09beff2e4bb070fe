package uts.sdk.modules.snUtsTenjin

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * Typed purchase options: productId, currencyCode and unitPrice must be given, while quantity,
 * purchaseData and dataSignature are optional and default to null.
 */
open class TenjinTransactionOptions(
	@JsonNotNull
	var productId: String,
	@JsonNotNull
	var currencyCode: String,
	open var quantity: Number? = null,
	@JsonNotNull
	var unitPrice: Number,
	open var purchaseData: String? = null,
	open var dataSignature: String? = null
) : UTSObject()
