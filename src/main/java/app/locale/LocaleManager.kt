package app.locale

import com.obdavex.chat.core.localization.AppLanguage

/** The app's own language: the one chosen in settings, or the system's. */
interface LocaleManager {
    val appLanguage: AppLanguage

    val languageTag: String

    fun setAppLanguage(language: AppLanguage)
}
