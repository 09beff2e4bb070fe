/*
 * Switches AndroidAppLocaleManager through Russian, both Chinese variants and back to System
 * inside Robolectric. It checks the reported language and tag, and the agreement page URLs that
 * AgreementLinks builds. The same AgreementLinks instance follows each switch, so its URLs reflect
 * the language at the time they are read.
 */
package com.obdavex.chat.core.localization

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import app.config.AgreementLinks
import com.obdavex.chat.core.network.EnvironmentConfig
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Switching the app language changes the locale the app reports and the pages it opens. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class LanguageSwitchJobTest {
    @Test
    fun switchingLanguageChangesTheLocaleInUse() {
        // Fixes the default locale so the System case resolves to en-US.
        Locale.setDefault(Locale.US)
        // AppCompat hands the per-app language to the system through a live AppCompat screen.
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java)
        // An AppCompat screen needs an AppCompat theme before create().
        screen.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        screen.create().start().resume()
        val locales = AndroidAppLocaleManager()
        val links = AgreementLinks(EnvironmentConfig.instance, locales)
        assertEquals(AppLanguage.System, locales.appLanguage)
        // Under System with an en-US default, the income rules page uses the en suffix.
        assertTrue(links.incomeRulesUrl.endsWith("/incomeRules_en.html"))

        locales.setAppLanguage(AppLanguage.Russian)
        assertEquals(AppLanguage.Russian, locales.appLanguage)
        assertEquals("ru", locales.languageTag)
        assertTrue(links.incomeRulesUrl.endsWith("/incomeRules_ru.html"))

        locales.setAppLanguage(AppLanguage.TraditionalChinese)
        assertEquals(AppLanguage.TraditionalChinese, locales.appLanguage)
        // Traditional Chinese gets the English user agreement page.
        assertTrue(links.userAgreementUrl.endsWith("/useragreement_en.html"))

        locales.setAppLanguage(AppLanguage.SimplifiedChinese)
        // Simplified Chinese gets the user agreement page without a suffix.
        assertTrue(links.userAgreementUrl.endsWith("/useragreement.html"))

        locales.setAppLanguage(AppLanguage.System)
        assertEquals(AppLanguage.System, locales.appLanguage)
        assertEquals("en-US", locales.languageTag)
        screen.pause().stop().destroy()
    }
}
