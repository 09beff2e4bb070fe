package com.obdavex.chat.feature.settings.presentation.language;

import org.jetbrains.annotations.NotNull;

import com.obdavex.chat.core.localization.AppLanguage;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SupportedLanguages {
    /**
     * Twelve languages in a fixed order, created once when the class loads and shared by every
     * caller.
     */
    @NotNull
    public static final List<AppLanguage> supportedLanguages = CollectionsKt.Q(new AppLanguage[]{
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
            AppLanguage.Indonesian
    });

    @NotNull
    public static final List<AppLanguage> getSupportedLanguages() {
        return supportedLanguages;
    }
}
