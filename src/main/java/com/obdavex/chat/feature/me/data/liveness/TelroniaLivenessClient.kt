/*
 * Runs the liveness SDK on the main thread and turns what it reports into a LivenessResult.
 * startLiveness wraps a callback-based detection in a cancellable coroutine and allows one
 * detection at a time, while startLivenessWithLocale makes a direct authInit call configured with
 * a normalized locale. Both first call initSdk, which initialises the SDK once and tries again on
 * a later call if that throws.
 */
package com.obdavex.chat.feature.me.data.liveness

import android.app.Activity
import com.telronia.ldt.SdkManager
import com.telronia.ldt.bean.DetectResult
import com.telronia.ldt.bean.InitConfig
import com.telronia.ldt.biz.DetectCallback
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object TelroniaLivenessClient : LivenessVerifier {
  private val initFlag = AtomicBoolean(false)

  // Guards against running more than one detection at a time.
  private val detectFlag = AtomicBoolean(false)

  override suspend fun startLiveness(activity: Activity, token: String): LivenessResult =
    withContext(Dispatchers.Main.immediate) {
      if (token.isBlank()) return@withContext LivenessResult.Failure(null)
      // A concurrent call fails at once rather than waiting; the finally below clears the flag
      // however the detection ends, including cancellation.
      if (!detectFlag.compareAndSet(false, true)) return@withContext LivenessResult.Failure(null)
      try {
        initSdk()
        suspendCancellableCoroutine<LivenessResult> { continuation ->
          val manager = SdkManager(activity)
          // Cancelling the coroutine stops the SDK run; runCatching keeps a failure in
          // stopCurrentLDT out of the cancellation handler.
          continuation.invokeOnCancellation {
            runCatching { manager.stopCurrentLDT() }
          }
          try {
            manager.startLivingDetect(
              token,
              object : DetectCallback {
                override fun onFinish(result: DetectResult) {
                  // Prevents a second resume, which would throw if the SDK reported more than
                  // once.
                  if (continuation.isActive) {
                    continuation.resume(result.toLivenessResult())
                  }
                }
              }
            )
          } catch (error: Throwable) {
            if (continuation.isActive) {
              continuation.resume(LivenessResult.Failure(error.message))
            }
          }
        }
      } finally {
        detectFlag.set(false)
      }
    }

  override suspend fun startLivenessWithLocale(
    activity: Activity,
    configId: Int,
    locale: Locale,
  ): LivenessResult = withContext(Dispatchers.Main.immediate) {
    if (configId <= 0) return@withContext LivenessResult.Failure(null)
    try {
      initSdk()
      SdkManager.s_isOpenVideoRecorder = false
      val config = InitConfig(configId).apply {
        setLanguage(locale.normalizeLocale())
        setForcePortrait(true)
      }
      val result = SdkManager(activity).authInit(config)
      result.toLivenessResult()
    } catch (cancelled: CancellationException) {
      throw cancelled
    } catch (error: Throwable) {
      LivenessResult.Failure(error.message)
    }
  }

  private fun initSdk() {
    // Only the first caller runs Init; resetting the flag on error lets the next call retry, and
    // the rethrow reaches the caller's catch or finally.
    if (initFlag.compareAndSet(false, true)) {
      try {
        SdkManager.Init()
      } catch (error: Throwable) {
        initFlag.set(false)
        throw error
      }
    }
  }

}

internal const val SUCCESS_CODE = "SUCCESS"
internal const val CANCEL_CODE = "CANCEL"
internal const val EXIT_CODE = "EXIT"

/**
 * The code is matched case-insensitively, so "success" counts. SUCCESS with null or blank data
 * becomes Failure(msg), CANCEL and EXIT both become Cancelled, and a null result or any other code
 * is a Failure.
 */
internal fun DetectResult?.toLivenessResult(): LivenessResult {
    if (this == null) return LivenessResult.Failure(null)

    return when (code?.uppercase(Locale.ROOT)) {
        SUCCESS_CODE -> data?.takeIf(String::isNotBlank)?.let(LivenessResult::Success)
            ?: LivenessResult.Failure(msg)
        CANCEL_CODE, EXIT_CODE -> LivenessResult.Cancelled
        else -> LivenessResult.Failure(msg)
    }
}

/**
 * For example, zh-Hant-HK and zh-TW give TRADITIONAL_CHINESE, zh-HK gives SIMPLIFIED_CHINESE, and
 * fr-FR falls back to Locale.US.
 */
internal fun Locale.normalizeLocale(): Locale =
    when (language.lowercase(Locale.ROOT)) {
        "zh" -> {
            val isTraditional = script.equals("Hant", ignoreCase = true) ||
                country.equals("TW", ignoreCase = true)
            if (isTraditional) Locale.TRADITIONAL_CHINESE else Locale.SIMPLIFIED_CHINESE
        }
        "ja" -> Locale.JAPAN
        "ko" -> Locale.KOREA
        "th" -> Locale.forLanguageTag("th-TH")
        "vi" -> Locale.forLanguageTag("vi-VN")
        "ru" -> Locale.forLanguageTag("ru-RU")
        else -> Locale.US
    }
