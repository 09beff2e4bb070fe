/*
 * Runs one in-app purchase at a time. It asks the repository to prepare an order and, when a
 * provider step is needed, checks the channel, launches the platform payment and maps its outcome
 * to a PaymentState. Progress is published through uiState, which returns to Idle when each call
 * ends. Errors other than cancellation come back as a Failed state inside Success rather than
 * being thrown, and a concurrent call gets Busy instead of waiting.
 */
package com.obdavex.chat.core.payment.application

import android.app.Activity
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.payment.data.PaymentRepository
import com.obdavex.chat.core.payment.domain.PaymentChannel
import com.obdavex.chat.core.payment.domain.PaymentOrderRequest
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import payment.PaymentEvent
import payment.OrderState
import payment.PaymentOutcome
import payment.PaymentState
import payment2.PaymentGateway as PaymentPlatformLauncher

@Singleton
class PaymentCoordinator @Inject constructor(
    private val repository: PaymentRepository,
    private val platformLauncher: PaymentPlatformLauncher,
) : PaymentGateway {
    private val purchaseMutex = Mutex()
    private val mutableUiState = MutableStateFlow<OrderState>(OrderState.Idle)
    val uiState: StateFlow<OrderState> = mutableUiState.asStateFlow()

    override fun parseCallbackReference(callbackReference: String): PaymentOutcome? =
        platformLauncher.parseCallback(callbackReference)

    override fun isChannelAvailable(channel: PaymentChannel): Boolean =
        platformLauncher.supports(channel)

    override suspend fun purchase(
        activity: Activity,
        request: PaymentOrderRequest,
        channel: PaymentChannel,
    ): ApiResult<PaymentState> {
        // Only one purchase may run at a time.
        if (!purchaseMutex.tryLock()) return ApiResult.Success(PaymentState.Busy)
        // Set once the server has created an order, so a later exception can still name it; null
        // means the failure came before any order existed.
        var createdOrderNumber: String? = null
        // The lock is taken before try, so a Busy return never reaches the finally that unlocks
        // it.
        return try {
            mutableUiState.value = OrderState.CreatingOrder
            // A Failure from prepare is returned unchanged, and an already settled event finishes
            // without launching any provider.
            when (val prepared = repository.prepare(request, channel)) {
                is ApiResult.Failure -> prepared
                is ApiResult.Success -> when (val event = prepared.data) {
                    is PaymentEvent.Settled -> ApiResult.Success(
                        PaymentState.Settled(event.orderNumber),
                    )
                    is PaymentEvent.ProviderRequired -> {
                        createdOrderNumber = event.orderNumber
                        mutableUiState.value = OrderState.RequestingProvider(event.orderNumber)
                        if (!isChannelAvailable(channel)) {
                            // This early return still runs finally, so the state resets and the
                            // lock is released.
                            return ApiResult.Success(
                                PaymentState.Failed(
                                    event.orderNumber,
                                    "Payment provider is unavailable",
                                ),
                            )
                        }
                        mutableUiState.value = OrderState.AwaitingProvider(event.orderNumber)
                        val outcome = platformLauncher.launch(activity, event.payload)
                        ApiResult.Success(outcome.toResult(event.orderNumber))
                    }
                }
            }
        } catch (cancellation: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being turned into a Failed
            // result.
            throw cancellation
        } catch (throwable: Throwable) {
            ApiResult.Success(
                PaymentState.Failed(createdOrderNumber, throwable.message.orEmpty()),
            )
        } finally {
            mutableUiState.value = OrderState.Idle
            purchaseMutex.unlock()
        }
    }

    /**
     * A blank provider message falls back to the cause's message, and to an empty string if there
     * is no cause or it has no message.
     */
    private fun PaymentOutcome.toResult(orderNumber: String): PaymentState =
        when (this) {
            is PaymentOutcome.Dispatched -> PaymentState.ProviderDispatched(orderNumber, callbackReference)
            PaymentOutcome.Accepted -> PaymentState.LocalProviderSucceeded(orderNumber)
            is PaymentOutcome.Pending -> PaymentState.Pending(orderNumber, message)
            PaymentOutcome.Cancelled -> PaymentState.Cancelled(orderNumber)
            is PaymentOutcome.Failed -> PaymentState.Failed(
                orderNumber = orderNumber,
                message = message.ifBlank { cause?.message.orEmpty() },
            )
        }

}
