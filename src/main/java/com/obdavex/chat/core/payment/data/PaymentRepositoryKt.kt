/*
 * Turns payment domain objects into flat string maps for outgoing requests, and unwraps the nested
 * order response DTO into domain objects. buildQueryParams wraps its arguments in a
 * UnifiedPaymentChargeRequest and hands it to buildRequestParams, while toPaymentResponse hands
 * off to buildPaymentResponse. buildPurchaseFields copies a Google Play purchase's original JSON
 * and then overwrites it with fixed fields. missingWechatFields checks a WeChat payload before it
 * is used.
 */
package com.obdavex.chat.core.payment.data

import com.obdavex.chat.core.payment.domain.GooglePlayPurchaseState
import com.obdavex.chat.core.payment.domain.PaymentChannel
import com.obdavex.chat.core.payment.domain.PaymentOrderRequest
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import payment.GooglePlayPurchase
import payment.PaymentMethod2
import payment.PaymentOrderResponse
import payment.UnifiedPaymentChargeRequest
import payment.UnifiedPaymentOrder
import payment.UnifiedPaymentOrderDetails

internal fun PaymentOrderResponseDto.toPaymentResponse(): PaymentOrderResponse {
    return buildPaymentResponse(this)
}

internal fun buildPurchaseFields(
    orderNumber: String,
    purchase: GooglePlayPurchase,
): Map<String, String> {
    // Insertion order is kept: keys from the JSON come first, then the fixed keys. Reassigning a
    // key keeps its position but replaces its value.
    val fields = linkedMapOf<String, String>()
    // If the JSON fails to parse, or is not an object (for example an array), nothing is copied
    // and only the fixed fields below are returned.
    val jsonElement = runCatching { Json.parseToJsonElement(purchase.originalJson) }.getOrNull()
    if (jsonElement is JsonObject) {
        jsonElement.forEach { (key, value) ->
            if (value == JsonNull) {
                return@forEach
            }
            val primitive = value as? JsonPrimitive
            // String primitives give their unquoted content, while nested objects or arrays keep
            // their JSON text; for example, {"a":1} stays as that literal text.
            fields[key] = primitive?.content ?: value.toString()
        }
    }
    // These fields are written after the JSON copy, so they override any same-named keys that came
    // from originalJson.
    fields["orderNo"] = orderNumber
    fields["orderId"] = purchase.orderId
    fields["packageName"] = purchase.packageName
    // Only the first product ID is used here, and the value is an empty string when the list is
    // empty.
    fields["productId"] = purchase.productIds.firstOrNull().orEmpty()
    // Carries the full list as a JSON array string, such as ["a","b"].
    fields["products"] = Json.encodeToString(
        ListSerializer(String.serializer()),
        purchase.productIds,
    )
    fields["purchaseTime"] = purchase.purchaseTimeMillis.toString()
    fields["purchaseState"] = purchase.state.toPurchaseStateCode().toString()
    fields["purchaseToken"] = purchase.purchaseToken
    fields["quantity"] = purchase.quantity.toString()
    fields["acknowledged"] = purchase.acknowledged.toString()
    return fields
}

/**
 * Returns the names of blank fields in check order, or just "wechatPayload" when the payload is
 * null. An empty list means every field is present.
 */
internal fun missingWechatFields(payload: WeChatPaymentDto?): List<String> {
    return when {
        payload == null -> listOf("wechatPayload")
        else -> buildList {
            if (payload.appid.isBlank()) add("appid")
            if (payload.partnerid.isBlank()) add("partnerid")
            if (payload.prepayid.isBlank()) add("prepayid")
            if (payload.packageStr.isBlank()) add("packageStr")
            // Reports the serialized key "nonceStr" rather than the property name.
            if (payload.nonce.isBlank()) add("nonceStr")
            if (payload.timestamp.isBlank()) add("timestamp")
            if (payload.sign.isBlank()) add("sign")
        }
    }
}

internal fun buildQueryParams(
    orderNumber: String,
    channel: PaymentChannel,
    providerMethodId: String,
): Map<String, String> {
    return buildRequestParams(
        UnifiedPaymentChargeRequest.create(orderNumber, channel, providerMethodId),
    )
}

internal fun buildRequestParams(request: UnifiedPaymentChargeRequest): Map<String, String> {
    // RedBeans uses a fixed channel and account type with no pmId. Provider takes its channel from
    // the method and leaves accountType empty.
    val (channel, accountType, providerMethodId) = when (val paymentMethod = request.method) {
        PaymentMethod2.RedBeans -> Triple("MG", "RED_BEANS", "")
        is PaymentMethod2.Provider -> Triple(
            paymentMethod.channel.apiPayChannel,
            "",
            paymentMethod.providerMethodId,
        )
    }
    // All four keys are always sent, even when their values are empty.
    return mapOf(
        "bizOrderNo" to request.orderNumber,
        "apiPayChannel" to channel,
        "accountType" to accountType,
        "params[pmId]" to providerMethodId,
    )
}

/**
 * Later puts overwrite earlier ones, so a key present in both parameters and source ends up with
 * the value from source.
 */
internal fun buildPaymentParams(request: PaymentOrderRequest): Map<String, String> {
    return buildMap {
        put("payBizType", request.businessType)
        put("accountType", "")
        // pmId is left out when blank, unlike buildRequestParams, which always sends params[pmId].
        if (request.providerMethodId.isNotBlank()) {
            put("pmId", request.providerMethodId)
        }
        request.parameters.forEach { (key, value) ->
            put("params[$key]", value)
        }
        request.source.toParamMap().forEach { (key, value) ->
            put("params[$key]", value)
        }
    }
}

/**
 * Each level is nullable. With no outer map, order is null; with no inner map, the order has no
 * details.
 */
private fun buildPaymentResponse(dto: PaymentOrderResponseDto): PaymentOrderResponse {
    val createOrderDto = dto.map?.apiPayRequestOrderBean
    val queryDto = createOrderDto?.map
    return PaymentOrderResponse(
        code = dto.code,
        message = dto.error,
        order = createOrderDto?.let { orderDto ->
            UnifiedPaymentOrder(
                orderNumber = orderDto.bizOrderNo.trim(),
                details = queryDto?.let { query ->
                    UnifiedPaymentOrderDetails(
                        isSettled = query.paySuccess,
                        paymentVoucher = query.paymentVoucher,
                        destroyTime = query.destroyTime,
                        requiredBalance = query.needBalance,
                        currentBalance = query.moneyBalance,
                        requiresRecharge = query.needChargeRedBeans,
                    )
                },
            )
        },
    )
}

/**
 * Converts the state into the number written to the purchaseState field, replacing any value
 * copied from the original JSON.
 */
private fun GooglePlayPurchaseState.toPurchaseStateCode(): Int {
    return when (this) {
        GooglePlayPurchaseState.Purchased -> 0
        GooglePlayPurchaseState.Pending -> 2
        GooglePlayPurchaseState.Unspecified -> 1
    }
}
