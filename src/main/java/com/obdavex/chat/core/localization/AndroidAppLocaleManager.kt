/*
 * Keeps the chosen language only in AppCompatDelegate's application locale list; the getters read
 * back its first entry, and languageTag falls back to the device default when that list is empty.
 */
package com.obdavex.chat.core.localization

import javax.inject.Inject
import javax.inject.Singleton
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.locale.LocaleManager
import java.util.Locale

@Singleton
class AndroidAppLocaleManager @Inject constructor() : LocaleManager {

    override val appLanguage: AppLanguage
        get() = AppLanguage.fromTag(storedLanguageTag)

    override val languageTag: String
        get() = storedLanguageTag ?: Locale.getDefault().toLanguageTag()

    override fun setAppLanguage(language: AppLanguage) {
        // A language without a tag becomes an empty list, which clears the app-specific locale.
        val locales = language.tag?.let(LocaleListCompat::forLanguageTags)
            ?: LocaleListCompat.getEmptyLocaleList()
        AppCompatDelegate.setApplicationLocales(locales)
    }

    val storedLanguageTag: String?
        get() {
            val locales = AppCompatDelegate.getApplicationLocales()
            if (locales.isEmpty) return null
            return locales[0]?.toLanguageTag()
        }
}
