/*
 * Creates a payment order, checks it, then requests a charge and turns the reply into either a
 * settled event or a provider launch payload for the client. createOrder and queryOrderStatus run
 * the API calls inside the executor and map the raw data; createValidatedOrder adds code checks on
 * top of createOrder; prepare chains it with queryOrderStatus. While a charge reply is mapped,
 * channel-specific PaymentParams are built only when both result codes equal SUCCESS_CODE, the
 * payment is not settled and a channel is known; an incomplete payload is logged and becomes null.
 * verifyGooglePlayPurchase is a separate call whose response body is dropped.
 */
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
import payment.PaymentMethod2
import payment.PaymentOrder
import payment.PaymentOrderResponse
import payment.PaymentParams
import payment.UnifiedPaymentCharge
import payment.UnifiedPaymentChargeRequest
import payment.UnifiedPaymentChargeResult

/**
 * Each network call runs in an executor lambda, and any Failure it yields is returned unchanged to
 * the caller.
 */
class PaymentRepository @javax.inject.Inject constructor(
    private val api: PaymentApi,
    private val executor: ApiCallExecutor,
) : PaymentOrderService {

    override suspend fun createOrder(request: PaymentOrderRequest): ApiResult<PaymentOrderResponse> {
        val parameters = buildPaymentParams(request)
        // Only the Success data is mapped with toPaymentResponse; a Failure is returned as it is.
        return when (val result = executor.executeRawResponse { api.fetchUnifiedOrder(parameters) }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(result.data.toPaymentResponse())
        }
    }

    override suspend fun queryOrderStatus(
        request: UnifiedPaymentChargeRequest,
    ): ApiResult<UnifiedPaymentChargeResult> {
        val parameters = buildRequestParams(request)
        // Only provider-backed methods carry a channel for building the client payload
        val providerChannel = (request.method as? PaymentMethod2.Provider)?.channel
        // providerChannel is read before the call so the mapping knows which launch payload to
        // build; for a non-provider method it is null and no payload is built.
        return when (val result = executor.executeRawResponse { api.createCharges(parameters) }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(result.data.mapChargeResponse(providerChannel))
        }
    }

    /**
     * The checks run in order: the server code first, then whether the order is present, then
     * whether it can be used. A reply with code 10001 fails with that code and its message; a
     * reply with code 10000, an empty orderNumber and isSettled true passes, carrying an empty
     * order number.
     */
    suspend fun createValidatedOrder(
        request: PaymentOrderRequest,
    ): ApiResult<PaymentOrder> = when (val result = createOrder(request)) {
        is ApiResult.Failure -> result
        is ApiResult.Success -> {
            val response = result.data
            val order = when {
                response.code != SUCCESS_CODE ->
                    ApiResult.Failure(ApiError.Failure(response.code, response.message))
                response.order == null -> rejectResponse("order response is missing apiPayRequestOrderBean")
                // An empty order number is accepted only when the order is already settled, since
                // then no charge is requested with it.
                response.order.orderNumber.isEmpty() && !response.order.isSettled ->
                    rejectResponse("order response has neither bizOrderNo nor paySuccess")
                else -> ApiResult.Success(
                    PaymentOrder(
                        orderNumber = response.order.orderNumber,
                        isSettled = response.order.isSettled,
                    )
                )
            }
            order
        }
    }

    /**
     * An order that is settled when it is created skips the charge request. Otherwise the charge
     * reply is checked in this order: outer code, presence of a payment, inner code, settled flag,
     * then launch payload.
     */
    suspend fun prepare(
        request: PaymentOrderRequest,
        channel: PaymentChannel,
    ): ApiResult<PaymentEvent> = when (val orderResult = createValidatedOrder(request)) {
        is ApiResult.Failure -> orderResult
        is ApiResult.Success -> {
            val order = orderResult.data
            if (order.isSettled) {
                ApiResult.Success(PaymentEvent.Settled(order.orderNumber))
            } else {
                val chargeResult = queryOrderStatus(
                    UnifiedPaymentChargeRequest.create(
                        orderNumber = order.orderNumber,
                        channel = channel,
                        providerMethodId = request.providerMethodId,
                    )
                )
                when (chargeResult) {
                    is ApiResult.Failure -> chargeResult
                    is ApiResult.Success -> {
                        val response = chargeResult.data
                        when {
                            response.code != SUCCESS_CODE ->
                                ApiResult.Failure(ApiError.Failure(response.code, response.message))
                            response.payment == null ->
                                ApiResult.Failure(ApiError.InvalidResponse)
                            response.payment.code != SUCCESS_CODE ->
                                ApiResult.Failure(
                                    ApiError.Failure(
                                        code = response.payment.code,
                                        message = response.payment.message,
                                    )
                                )
                            // Settled is tested before the payload; mapChargeResponse also leaves
                            // the payload null when paySuccess is true, so a settled charge never
                            // yields ProviderRequired.
                            response.payment.isSettled ->
                                ApiResult.Success(PaymentEvent.Settled(order.orderNumber))
                            response.payment.launchPayload != null ->
                                ApiResult.Success(
                                    PaymentEvent.ProviderRequired(
                                        orderNumber = order.orderNumber,
                                        payload = response.payment.launchPayload,
                                    )
                                )
                            else -> ApiResult.Failure(ApiError.InvalidResponse)
                        }
                    }
                }
            }
        }
    }

    /**
     * Generic in T so any branch can return it. Every rejection maps to InvalidResponse, and the
     * detail is kept only in the log.
     */
    fun <T> rejectResponse(message: String): ApiResult<T> {
        AppLogger.error("Payment response rejected: $message")
        return ApiResult.Failure(ApiError.InvalidResponse)
    }

    /**
     * The when is an expression, so it must cover every PaymentChannel value; a new channel needs
     * its own branch here.
     */
    fun buildPaymentAction(
        charge: PaymentChargeDto,
        channel: PaymentChannel,
    ): PaymentParams? = when (channel) {
        PaymentChannel.Alipay -> {
            // A blank payUrl is treated the same as a missing one.
            val orderInfo = charge.payUrl?.takeIf(String::isNotBlank)
            orderInfo?.let(PaymentParams::Alipay)
                ?: logIncompletePayload(channel, listOf("payUrl"))
        }
        PaymentChannel.WeChat -> {
            val wxInfo = charge.apiPayWxAppOrderToRequestPaymentBean
            // The missing-field list is computed even when wxInfo is null; if that list comes back
            // empty, the generic name "wechatPayload" is logged instead.
            val missingFields = missingWechatFields(wxInfo)
            if (wxInfo != null && missingFields.isEmpty()) {
                PaymentParams.WeChat(
                    appId = wxInfo.appid,
                    partnerId = wxInfo.partnerid,
                    prepayId = wxInfo.prepayid,
                    packageValue = wxInfo.packageStr,
                    nonce = wxInfo.nonce,
                    timestamp = wxInfo.timestamp,
                    signature = wxInfo.sign,
                )
            } else {
                logIncompletePayload(channel, missingFields.ifEmpty { listOf("wechatPayload") })
            }
        }
        PaymentChannel.PayssionWeb -> {
            // The redirect URL sits in the nested map, and both a null and a blank value count as
            // missing.
            val redirectUrl = charge.map?.redirectUrl?.takeIf(String::isNotBlank)
            redirectUrl?.let(PaymentParams::Web)
                ?: logIncompletePayload(channel, listOf("map.redirectUrl"))
        }
    }

    /**
     * Returns a null of type PaymentParams? so it can stand on the right side of an elvis and end
     * a branch.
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

    /**
     * The extension is declared inside the class, so it can only be called with a
     * PaymentRepository in scope. It reads the charge bean nested under map.
     */
    fun PaymentChargeResponseDto.mapChargeResponse(
        channel: PaymentChannel?,
    ): UnifiedPaymentChargeResult {
        val charge = map?.apiPayRequestPaymentBean
        // code and message come from the outer reply (message from its error field); payment comes
        // from the inner bean and stays null if that bean is absent.
        return UnifiedPaymentChargeResult(
            code = code,
            message = error,
            payment = charge?.let { dto ->
                UnifiedPaymentCharge(
                    code = dto.errorCode,
                    message = dto.errorMsg,
                    isSettled = dto.map?.paySuccess == true,
                    destroyTime = dto.map?.destroyTime.orEmpty(),
                    launchPayload = if (
                        code == SUCCESS_CODE &&
                        dto.errorCode == SUCCESS_CODE &&
                        dto.map?.paySuccess != true &&
                        channel != null
                    ) {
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
         * Compared against the order reply code, the outer charge code and the inner charge
         * errorCode.
         */
        const val SUCCESS_CODE = 10000
    }

    suspend fun verifyGooglePlayPurchase(
        orderNumber: String,
        purchase: GooglePlayPurchase,
    ): ApiResult<Unit> {
        // A blank order number or token is rejected before any network call.
        if (orderNumber.isBlank() || purchase.purchaseToken.isBlank()) {
            return ApiResult.Failure(ApiError.InvalidResponse)
        }
        // Unlike the other calls this uses executeRaw, and the response body is ignored: any
        // Success becomes Unit.
        val result = executor.executeRaw {
            // The form fields are built inside the lambda, so this runs only when the executor
            // calls the block.
            val formFields = buildPurchaseFields(
                orderNumber = orderNumber,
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
