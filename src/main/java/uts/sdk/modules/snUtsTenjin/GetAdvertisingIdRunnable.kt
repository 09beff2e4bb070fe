/*
 * Reads the device advertising identifier on a worker thread and hands exactly one TenjinResult to
 * the caller's callback. run() fetches the ID from Play services, then checks it in a fixed order:
 * empty, all-zero, bad format, and finally success, where the reason depends on the
 * limit-ad-tracking flag. Each branch, including the exception handler, finishes through
 * complete(), which posts the callback to the main handler. Failures use code -1 with an empty
 * advertisingId and a reason tag; success uses code 0.
 */
package uts.sdk.modules.snUtsTenjin

import android.content.Context
import android.os.Handler
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.dcloud.uts._uO

/**
 * getAdvertisingIdInfo blocks, so this runnable is started on a separate thread. The callback must
 * be able to run on either the main thread or this worker thread.
 */
class GetAdvertisingIdRunnable(
    private val context: Context,
    private val mainHandler: Handler,
    private val resolveCallback: (code: TenjinResult) -> Unit
) : Runnable {
    // Delivers the result on the main thread, falling back to a direct call if posting fails.
    private fun complete(requestResult: TenjinResult) {
        try {
            // Handler.post returns false when the main looper is exiting. In that case, or if post
            // throws, the callback runs on this worker thread instead, so the promise still
            // resolves.
            val posted = mainHandler.post(ResolveAdvertisingIdRunnable(resolveCallback, requestResult))
            if (!posted) {
                resolveCallback(requestResult)
            }
        } catch (_: Throwable) {
            resolveCallback(requestResult)
        }
    }

    override fun run() {
        var limitAdTrackingEnabled = false
        try {
            val advertisingInfo: AdvertisingIdClient.Info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            // A null id becomes "", so it falls into the EMPTY_ID branch below.
            val advertisingId: String = advertisingInfo.id?.toString() ?: ""
            // Read before the checks so that the empty, zero and invalid-format results all report
            // the real flag.
            limitAdTrackingEnabled = advertisingInfo.isLimitAdTrackingEnabled

            if (advertisingId.isEmpty()) {
                complete(result(-1, "Advertising ID 为空", _uO(
                    "advertisingId" to "",
                    "limitAdTrackingEnabled" to limitAdTrackingEnabled,
                    "available" to false,
                    "usableForTestDevice" to false,
                    "reason" to "EMPTY_ID"
                )))
                return
            }
            // This must be checked before the format check. The all-zero value is a well-formed
            // 36-character ID, so it would otherwise pass validation and be reported as a success.
            if (advertisingId == ZERO_ADVERTISING_ID) {
                complete(result(-1, "Advertising ID 已被用户删除或权限不可用", _uO(
                    "advertisingId" to "",
                    "limitAdTrackingEnabled" to limitAdTrackingEnabled,
                    "available" to false,
                    "usableForTestDevice" to false,
                    "reason" to "ZERO_ID"
                )))
                return
            }
            if (!isValidAdvertisingId(advertisingId)) {
                complete(result(-1, "Advertising ID 格式无效", _uO(
                    "advertisingId" to "",
                    "limitAdTrackingEnabled" to limitAdTrackingEnabled,
                    "available" to false,
                    "usableForTestDevice" to false,
                    "reason" to "INVALID_FORMAT"
                )))
                return
            }
            // When ad tracking is limited, the result is still code 0 and available, but
            // usableForTestDevice is false and the reason is LIMIT_AD_TRACKING.
            val usableForTestDevice = !limitAdTrackingEnabled
            complete(result(0, "Advertising ID 获取成功", _uO(
                "advertisingId" to advertisingId,
                "limitAdTrackingEnabled" to limitAdTrackingEnabled,
                "available" to true,
                "usableForTestDevice" to usableForTestDevice,
                "reason" to (if (limitAdTrackingEnabled) "LIMIT_AD_TRACKING" else "OK")
            )))
        } catch (e: Throwable) {
            // toString includes the exception class name. For example, "java.io.IOException:
            // timeout" is matched by substring and maps to IO_ERROR.
            val errorText: String = e.toString()
            complete(result(-1, "Advertising ID 获取异常", _uO(
                "advertisingId" to "",
                "limitAdTrackingEnabled" to false,
                "available" to false,
                "usableForTestDevice" to false,
                "reason" to getAdvertisingIdFailureReason(errorText),
                "error" to errorText
            )))
        }
    }
}
