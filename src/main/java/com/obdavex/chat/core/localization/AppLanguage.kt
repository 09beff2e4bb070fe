package com.obdavex.chat.core.localization

import app.locale.normalizeChineseTag
import java.util.Locale

/** The languages the app offers; System (no tag) follows the device. */
enum class AppLanguage(val tag: String?) {
    System(null),
    English("en"),
    SimplifiedChinese("zh-Hans"),
    TraditionalChinese("zh-Hant"),
    Russian("ru"),
    Vietnamese("vi"),
    Korean("ko"),
    Japanese("ja"),
    Thai("th"),
    LatinAmericanSpanish("es-419"),
    BrazilianPortuguese("pt-BR"),
    Malay("ms"),
    Indonesian("id"),
    ;

    companion object {
        /** Matches by language (Chinese by script or region); a tag of no offered language gives System. */
        fun fromTag(tag: String?): AppLanguage {
            if (tag.isNullOrBlank()) return System
            val normalized = normalizeChineseTag(tag)
            val language = Locale.forLanguageTag(normalized).language
            return entries.firstOrNull { it.tag == normalized }
                ?: entries.firstOrNull { it.tag != null && Locale.forLanguageTag(it.tag).language == language }
                ?: System
        }
    }
}
