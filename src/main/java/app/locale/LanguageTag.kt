/*
 * Normalizes a language tag, collapsing Chinese tags to zh-Hant or zh-Hans.
 */
package app.locale

import java.util.Locale

val traditionalRegions = setOf("TW", "HK", "MO")

internal fun normalizeChineseTag(languageTag: String): String {
    val locale = Locale.forLanguageTag(languageTag)
    if (locale.language != Locale.CHINESE.language) return locale.toLanguageTag()
    // Hant script or region TW, HK or MO selects Traditional; zh-HK gives zh-Hant.
    val useTraditional = locale.script.equals("Hant", ignoreCase = true) || locale.country in traditionalRegions
    return if (useTraditional) "zh-Hant" else "zh-Hans"
}
