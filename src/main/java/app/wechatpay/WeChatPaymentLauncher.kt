/*
 * Turns server-supplied WeChat payment parameters into an SDK PayReq and sends it through the
 * WeChat app. launch trims and checks the app id and registers it via registerApp, which is cached
 * under a lock. It then tags the request with a random callback reference in extData and records
 * the app id in AppIdStore only when registration and argument checks both pass. A Dispatched
 * outcome carries that reference so the later callback result can be matched.
 */
package app.wechatpay

import android.content.Context
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.util.UUID
import app.logging.AppLogger
import payment.PaymentOutcome
import payment.PaymentParams

class WeChatPaymentLauncher(
    context: Context,
    private val appIdStore: AppIdStore,
) {
    private val appContext = context.applicationContext
    /**
     * Holds only the last successfully registered app id. A different id replaces it, and a failed
     * registration leaves it unchanged.
     */
    private var registered: RegisteredApi? = null
    private val lock = Any()

    /**
     * Built without an app id, so it serves the installed and supported checks in isAvailable, not
     * sending requests.
     */
    val wxApi: IWXAPI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        WXAPIFactory.createWXAPI(appContext, null, true)
    }

    fun isAvailable(): Boolean {
        val isInstalled = wxApi.isWXAppInstalled
        val isSupported = wxApi.wxAppSupportAPI > 0
        AppLogger.info("WeChat Pay availability installed=$isInstalled apiSupported=$isSupported")
        return isInstalled && isSupported
    }

    // Reuses the cached API for the same app id; only successful registrations are cached.
    fun registerApp(appId: String): RegisteredApi =
        synchronized(lock) {
            val existing = registered?.takeIf { it.appId == appId }
            if (existing != null) return@synchronized existing

            val api = WXAPIFactory.createWXAPI(appContext, appId, true)
            val registeredApp = api.registerApp(appId)
            RegisteredApi(
                appId = appId,
                api = api,
                registered = registeredApp,
            ).also {
                if (it.registered) {
                    registered = it
                }
            }
        }

    fun launch(payload: PaymentParams.WeChat): PaymentOutcome {
        val appId = payload.appId.trim()
        if (appId.isEmpty()) {
            AppLogger.warn("WeChat Pay launch rejected: response app id is empty")
            return PaymentOutcome.Failed("WeChat Pay is unavailable")
        }

        val registration = registerApp(appId)
        // The prefix matches CallbackReference.CALLBACK_PREFIX. The 11 prefix characters plus the
        // UUID's 36 give 47, within MAX_LENGTH 64, so the dispatcher accepts and stores the
        // result.
        val callbackId = "acmeco-txn:" + UUID.randomUUID().toString()
        val request = PayReq().apply {
            this.appId = appId
            partnerId = payload.partnerId
            prepayId = payload.prepayId
            packageValue = payload.packageValue
            nonceStr = payload.nonce
            timeStamp = payload.timestamp
            sign = payload.signature
            extData = callbackId
        }
        val requestValid = request.checkArgs()
        if (registration.registered && requestValid) {
            appIdStore.setActiveAppId(appId)
        }
        // Because of short-circuiting, sendReq is called only when both registration and checkArgs
        // succeeded.
        val isSent = registration.registered && requestValid && registration.api.sendReq(request)
        AppLogger.info(
            "WeChat Pay request " +
                "registered=${registration.registered} " +
                "requestValid=$requestValid " +
                "sent=$isSent",
        )

        return if (isSent) {
            PaymentOutcome.Dispatched(callbackReference = callbackId)
        } else {
            PaymentOutcome.Failed("Unable to open WeChat Pay")
        }
    }

    data class RegisteredApi(
        val appId: String,
        val api: IWXAPI,
        val registered: Boolean,
    )
}
