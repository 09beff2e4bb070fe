package com.obdavex.chat.feature.settings.presentation.language

import com.obdavex.chat.core.localization.AppLanguage

/**
 * Twelve languages in a fixed order, created once and shared by every caller.
 */
val supportedLanguages: List<AppLanguage> = listOf(
    AppLanguage.English,
    AppLanguage.SimplifiedChinese,
    AppLanguage.TraditionalChinese,
    AppLanguage.Russian,
    AppLanguage.Vietnamese,
    AppLanguage.Korean,
    AppLanguage.Japanese,
    AppLanguage.Thai,
    AppLanguage.LatinAmericanSpanish,
    AppLanguage.BrazilianPortuguese,
    AppLanguage.Malay,
    AppLanguage.Indonesian,
)
