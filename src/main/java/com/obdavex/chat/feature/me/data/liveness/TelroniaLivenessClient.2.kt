package com.obdavex.chat.feature.me.data.liveness

import com.telronia.ldt.bean.DetectResult
import java.util.Locale

internal const val SUCCESS_CODE = "SUCCESS"
internal const val CANCEL_CODE = "CANCEL"
internal const val EXIT_CODE = "EXIT"

internal fun DetectResult?.toResult(): LivenessResult {
    if (this == null) return LivenessResult.Failure(null)

    // Uppercased with Locale.ROOT so matching ignores the device locale; a null code becomes a
    // failure.
    return when (code?.uppercase(Locale.ROOT)) {
        // SUCCESS with null or blank data is still reported as a failure.
        SUCCESS_CODE -> data?.takeIf(String::isNotBlank)?.let(LivenessResult::Success)
            ?: LivenessResult.Failure(msg)
        CANCEL_CODE, EXIT_CODE -> LivenessResult.Cancelled
        else -> LivenessResult.Failure(msg)
    }
}

internal fun Locale.normalizeLocale(): Locale =
    when (language.lowercase(Locale.ROOT)) {
        "zh" -> {
            // Only a Hant script or TW region gives Traditional; other zh variants get Simplified.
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
