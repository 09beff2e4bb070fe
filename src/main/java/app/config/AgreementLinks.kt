/*
 * Builds absolute URLs for agreement and rules web pages by picking a language-specific HTML file
 * from the current locale tag and resolving it against the environment's web base URL. Each
 * property is a getter, so every read checks the locale again and follows a language change
 * without re-injection. Two-way choices (Chinese or fallback) go through resolveUrl and three-way
 * choices (Chinese, Russian or fallback) through resolveUrlForLanguage.
 */
package app.config

import com.obdavex.chat.core.localization.AppLanguage
import com.obdavex.chat.core.network.EnvironmentConfig
import javax.inject.Inject
import app.locale.LocaleManager

class AgreementLinks @Inject constructor(
    private val environment: EnvironmentConfig,
    private val localeManager: LocaleManager,
) {
    val userAgreementUrl: String get() = resolveUrl("useragreement.html", "useragreement_en.html")

    /**
     * Unlike the other three-way links, every variant here has a language suffix, including the
     * Chinese one, so it builds the file name inline instead of calling resolveUrlForLanguage.
     */
    val featuredAgreementUrl: String get() {
        val lang = AppLanguage.fromTag(localeManager.languageTag)
        val file = when (lang) {
            AppLanguage.SimplifiedChinese -> "featured_agreement_zh.html"
            AppLanguage.Russian -> "featured_agreement_ru.html"
            else -> "featured_agreement_en.html"
        }
        return (environment.webUrl.resolve(file) ?: throw IllegalArgumentException("Required value was null.")).toString()
    }

    val incomeRulesUrl: String get() =
        resolveUrlForLanguage("incomeRules.html", "incomeRules_ru.html", "incomeRules_en.html")

    val mgAgreementUrl: String get() = resolveUrl("mgAgreement.html", "mgAgreement_en.html")

    val redBeanRechargeAgreementUrl: String get() =
        resolveUrlForLanguage(
            "redBeanRechargeAgreement.html",
            "redBeanRechargeAgreement_ru.html",
            "redBeanRechargeAgreement_en.html",
        )

    private fun resolveUrl(chinese: String, other: String): String {
        val lang = AppLanguage.fromTag(localeManager.languageTag)
        val file = when (lang) {
            AppLanguage.SimplifiedChinese -> chinese
            else -> other
        }
        // A null result from resolve throws IllegalArgumentException rather than returning an
        // empty string, so callers get an exception when the file can't be resolved.
        return (environment.webUrl.resolve(file) ?: throw IllegalArgumentException("Required value was null.")).toString()
    }

    private fun resolveUrlForLanguage(chinese: String, russian: String, other: String): String {
        val lang = AppLanguage.fromTag(localeManager.languageTag)
        val file = when (lang) {
            AppLanguage.SimplifiedChinese -> chinese
            AppLanguage.Russian -> russian
            else -> other
        }
        return (environment.webUrl.resolve(file) ?: throw IllegalArgumentException("Required value was null.")).toString()
    }
}
