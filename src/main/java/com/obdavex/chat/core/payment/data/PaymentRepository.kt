package com.obdavex.chat.core.payment.data

import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.core.payment.application.PaymentOrderService
import com.obdavex.chat.core.payment.domain.PaymentChannel
import com.obdavex.chat.core.payment.domain.PaymentOrderRequest
import app.logging.AppLogger
import payment.GooglePlayPurchase
import payment.PaymentEvent
import payment.PaymentMethod
import payment.PaymentOrder
import payment.PaymentOrderResponse
import payment.PaymentParams
import payment.UnifiedPaymentCharge
import payment.UnifiedPaymentChargeRequest
import payment.UnifiedPaymentChargeResult

class PaymentRepository @javax.inject.Inject constructor(
    private val api: PaymentApi,
    private val executor: ApiCallExecutor,
) : PaymentOrderService {

    override suspend fun createOrder(request: PaymentOrderRequest): ApiResult<PaymentOrderResponse> {
        val parameters = buildPaymentParams(request)
        // A non-success code in the body still yields Success here. createValidatedOrder applies
        // the code and shape checks.
        return when (val result = executor.executeRawResponse { api.fetchUnifiedOrder(parameters) }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(result.value.toPaymentResponse())
        }
    }

    override suspend fun charge(
        request: UnifiedPaymentChargeRequest,
    ): ApiResult<UnifiedPaymentChargeResult> {
        val parameters = buildRequestParams(request)
        // Only provider-backed methods carry a channel for building the client payload
        val providerChannel = (request.method as? PaymentMethod.Provider)?.channel
        return when (val result = executor.executeRawResponse { api.createCharges(parameters) }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(result.value.mapChargeResponse(providerChannel))
        }
    }

    suspend fun createValidatedOrder(
        request: PaymentOrderRequest,
    ): ApiResult<PaymentOrder> = when (val result = createOrder(request)) {
        is ApiResult.Failure -> result
        is ApiResult.Success -> {
            val response = result.value
            val order = when {
                // The server code is checked before the response shape, so a server error keeps
                // its own code and message instead of a generic rejection.
                response.code != SUCCESS_CODE ->
                    ApiResult.Failure(ApiError.Failure(response.code, response.message))
                response.order == null -> rejectResponse("order response is missing apiPayRequestOrderBean")
                // An empty order number is accepted only when the order is already settled. An
                // unsettled order needs a number to charge against.
                response.order.orderNumberValue.isEmpty() && !response.order.isSettled ->
                    rejectResponse("order response has neither bizOrderNo nor paySuccess")
                else -> ApiResult.Success(
                    PaymentOrder(
                        orderNumberValue = response.order.orderNumberValue,
                        isSettled = response.order.isSettled,
                    )
                )
            }
            order
        }
    }

    suspend fun prepare(
        request: PaymentOrderRequest,
        channel: PaymentChannel,
    ): ApiResult<PaymentEvent> = when (val orderResult = createValidatedOrder(request)) {
        is ApiResult.Failure -> orderResult
        is ApiResult.Success -> {
            val order = orderResult.value
            // A settled order returns at once without calling charge, so no second request is sent
            // for an order the server already reports as paid.
            if (order.isSettled) {
                ApiResult.Success(PaymentEvent.Settled(order.orderNumberValue))
            } else {
                val chargeResult = charge(
                    UnifiedPaymentChargeRequest.create(
                        orderNumberValue = order.orderNumberValue,
                        channel = channel,
                        providerMethodId = request.readProviderMethodId(),
                    )
                )
                when (chargeResult) {
                    is ApiResult.Failure -> chargeResult
                    is ApiResult.Success -> {
                        val response = chargeResult.value
                        when {
                            // The checks run in a fixed order: top-level code, missing charge,
                            // charge status, settled flag, then payload. A charge that is both
                            // settled and carrying a payload is reported as Settled.
                            response.resultCode != SUCCESS_CODE ->
                                ApiResult.Failure(ApiError.Failure(response.resultCode, response.resultMessage))
                            response.paymentCharge == null ->
                                ApiResult.Failure(ApiError.CloseClicked)
                            response.paymentCharge.statusCode != SUCCESS_CODE ->
                                ApiResult.Failure(
                                    ApiError.Failure(
                                        code = response.paymentCharge.statusCode,
                                        msg = response.paymentCharge.errorMessage,
                                    )
                                )
                            response.paymentCharge.isPaymentSettled ->
                                ApiResult.Success(PaymentEvent.Settled(order.orderNumberValue))
                            response.paymentCharge.paymentPayload != null ->
                                ApiResult.Success(
                                    PaymentEvent.ProviderRequired(
                                        orderNumberValue = order.orderNumberValue,
                                        payload = response.paymentCharge.paymentPayload,
                                    )
                                )
                            else -> ApiResult.Failure(ApiError.CloseClicked)
                        }
                    }
                }
            }
        }
    }

    /**
     * Generic in T so any branch can return it. Every rejection maps to CloseClicked, and the
     * detail is kept only in the log.
     */
    fun <T> rejectResponse(message: String): ApiResult<T> {
        AppLogger.error("Payment response rejected: $message")
        return ApiResult.Failure(ApiError.CloseClicked)
    }

    fun buildPaymentAction(
        charge: PaymentChargeDto,
        channel: PaymentChannel,
    ): PaymentParams? = when (channel) {
        PaymentChannel.Alipay -> {
            // A blank URL counts as missing, so whitespace-only values are logged and produce
            // null.
            val orderInfo = charge.payUrlValue?.takeIf(String::isNotBlank)
            orderInfo?.let(PaymentParams::AlipayParams)
                ?: logIncompletePayload(channel, listOf("payUrl"))
        }
        PaymentChannel.WeChat -> {
            val wxInfo = charge.apiPayWxAppOrderToRequestPaymentBeanValue
            val missingFields = wxInfo.missingWechatFields()
            if (wxInfo != null && missingFields.isEmpty()) {
                PaymentParams.WeChatParams(
                    appId = wxInfo.appidValue,
                    partnerId = wxInfo.partneridValue,
                    prepayId = wxInfo.prepayidValue,
                    packageValue = wxInfo.packageStrValue,
                    nonceStr = wxInfo.nonceValue,
                    timestamp = wxInfo.timestampValue,
                    sign = wxInfo.signValue,
                )
            } else {
                // If no specific field is reported missing, the whole payload is logged as
                // missing.
                logIncompletePayload(channel, missingFields.ifEmpty { listOf("wechatPayload") })
            }
        }
        PaymentChannel.PayssionWeb -> {
            val redirectUrl = charge.mapValue?.redirectUrlValue?.takeIf(String::isNotBlank)
            redirectUrl?.let(PaymentParams::WebParams)
                ?: logIncompletePayload(channel, listOf("map.redirectUrl"))
        }
    }

    /**
     * This always returns null, so it can close an elvis chain as the channel's result.
     */
    fun logIncompletePayload(
        channel: PaymentChannel,
        missingFields: List<String>,
    ): PaymentParams? {
        AppLogger.error(
            "Payment provider payload is incomplete " +
                "channel=${channel.name} missingFields=${missingFields.joinToString(",")}"
        )
        return null
    }

    fun UnifiedPaymentChargeResponse.mapChargeResponse(
        channel: PaymentChannel?,
    ): UnifiedPaymentChargeResult {
        val charge = mapValue?.apiPayRequestPaymentBeanValue
        return UnifiedPaymentChargeResult(
            resultCode = versionCode,
            resultMessage = versionName,
            paymentCharge = charge?.let { dto ->
                UnifiedPaymentCharge(
                    statusCode = dto.errorCodeValue,
                    errorMessage = dto.errorMsgValue,
                    isPaymentSettled = dto.mapValue?.isPaySuccess == true,
                    destroyTimeText = dto.mapValue?.destroyTimeText.orEmpty(),
                    paymentPayload = if (
                        versionCode == SUCCESS_CODE &&
                        dto.errorCodeValue == SUCCESS_CODE &&
                        dto.mapValue?.isPaySuccess != true &&
                        channel != null
                    ) {
                        // Reached only when both the top-level code and the charge code equal
                        // SUCCESS_CODE, the charge is not settled, and the method is
                        // provider-backed. A failed or settled charge never carries a payload.
                        buildPaymentAction(dto, channel)
                    } else {
                        null
                    },
                )
            },
        )
    }

    companion object {
        /**
         * This is compared against the order response code, the charge result code and each
         * charge's status code.
         */
        const val SUCCESS_CODE = 10000
    }

    suspend fun verifyGooglePlayPurchase(
        orderNumber: String,
        purchase: GooglePlayPurchase,
    ): ApiResult<Unit> {
        // Blank input fails locally, with no network call.
        if (orderNumber.isBlank() || purchase.purchaseToken.isBlank()) {
            return ApiResult.Failure(ApiError.CloseClicked)
        }
        val result = executor.executeRaw {
            val formFields = buildPurchaseFields(
                orderNumberValue = orderNumber,
                purchase = purchase,
            )
            api.verifyGooglePurchase(formFields)
        }
        return when (result) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(Unit)
        }
    }
}
