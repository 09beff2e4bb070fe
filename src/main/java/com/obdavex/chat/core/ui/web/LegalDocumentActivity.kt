/*
 * Shows a legal document or a caller-supplied web page in a Compose screen, built from launch
 * intent extras. Callers use start with a document type or launchUrl with a URL. onCreate turns
 * the extras into a WebPageRequest, preferring the document type, and finishes at once if nothing
 * usable or allowed is found. The request then drives LegalDocumentScreen, with openNonWebUrl and
 * finish as its callbacks.
 */
package com.obdavex.chat.core.ui.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.config.AgreementLinks
import app.theme.KuaguoTheme
import com.obdavex.chat.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * 协议文档展示页，使用远程 URL 展示协议内容。
 */
@AndroidEntryPoint
class LegalDocumentActivity : Hilt_LegalDocumentActivity() {

    /**
     * Filled by Hilt during super.onCreate, before toWebPageRequest reads it.
     */
    @Inject
    lateinit var agreementUrls: AgreementLinks

    /**
     * interactive becomes javaScriptEnabled on the screen: false for built-in documents and true
     * for caller-supplied URLs.
     */
    private data class WebPageRequest(
        val title: String,
        val url: String,
        val interactive: Boolean,
    )

    /**
     * Both whens are exhaustive expressions, so a new LegalDocumentType will not compile until it
     * has a URL and a title.
     */
    private fun toWebPageRequest(type: LegalDocumentType): WebPageRequest {
        val url = when (type) {
            LegalDocumentType.UserAgreement -> agreementUrls.userAgreementUrl
            LegalDocumentType.PrivacyPolicy -> agreementUrls.mgAgreementUrl
            LegalDocumentType.IncomeRules -> agreementUrls.incomeRulesUrl
            LegalDocumentType.RedBeanRechargeAgreement -> agreementUrls.redBeanRechargeAgreementUrl
        }
        val title = getString(
            when (type) {
                LegalDocumentType.UserAgreement -> R.string.userAgreementTitle
                LegalDocumentType.PrivacyPolicy -> R.string.privacyPolicyTitle
                LegalDocumentType.IncomeRules -> R.string.incomeRulesTitle
                LegalDocumentType.RedBeanRechargeAgreement -> R.string.redBeanRechargeAgreementTitle
            },
        )
        return WebPageRequest(
            title = title,
            url = url,
            interactive = false,
        )
    }

    /** H5/页面内跳转的非 WebView 可处理 URL：自有协议的链接关闭当前页，其余用系统打开。 */
    private fun openNonWebUrl(url: String): Boolean {
        // Every path returns true, so the screen treats the URL as handled even when parsing or
        // launching fails.
        val uri = runCatching { Uri.parse(url) }.getOrNull() ?: return true
        // Links with this scheme close the page instead of opening elsewhere.
        if (uri.scheme.equals("unisoul", ignoreCase = true)) {
            finish()
            return true
        }
        // Other schemes go to the system, and a missing handler is swallowed.
        runCatching { startActivity(Intent(Intent.ACTION_VIEW, uri)) }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The type extra wins. An unknown name such as "Foo" yields null and falls back to the URL
        // extra. That URL must pass isUrlAllowed and gets the default title when its title is
        // missing or blank.
        val request = intent.getStringExtra(EXTRA_DOCUMENT_TYPE)
            ?.let { name ->
                LegalDocumentType.entries.firstOrNull { it.name == name }
            }?.let(::toWebPageRequest)
            ?: intent.getStringExtra(EXTRA_URL)
                ?.takeIf { isUrlAllowed(it) }
                ?.let { url ->
                    WebPageRequest(
                        title = intent.getStringExtra(EXTRA_TITLE)?.takeIf { it.isNotBlank() }
                            ?: getString(R.string.defaultTitle),
                        url = url,
                        interactive = true,
                    )
                }

        // Checked again because configured document URLs skip the earlier isUrlAllowed call.
        if (request == null || !isUrlAllowed(request.url)) {
            finish()
            return
        }

        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(
                Color.TRANSPARENT,
                Color.BLACK,
            ),
        )

        setContent {
            KuaguoTheme {
                LegalDocumentScreen(
                    title = request.title,
                    url = request.url,
                    javaScriptEnabled = request.interactive,
                    onOpenNonWebUrl = ::openNonWebUrl,
                    onBack = ::finish,
                )
            }
        }
    }

    companion object {
        private const val EXTRA_DOCUMENT_TYPE = "legal_document_type"
        private const val EXTRA_TITLE = "web_page_title"
        private const val EXTRA_URL = "web_page_url"

        /**
         * The launch result is discarded here, unlike in launchUrl.
         */
        fun start(context: Context, document: LegalDocumentType) {
            val intent = Intent(context, LegalDocumentActivity::class.java)
                .putExtra(EXTRA_DOCUMENT_TYPE, document.name)
            context.startActivitySafely(intent)
        }

        /**
         * Returns false without starting anything when the URL is rejected, otherwise the launch
         * result.
         */
        fun launchUrl(context: Context, url: String, title: String? = null): Boolean {
            if (!isUrlAllowed(url)) return false
            val intent = Intent(context, LegalDocumentActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
            return context.startActivitySafely(intent)
        }

        /**
         * Non-Activity contexts need FLAG_ACTIVITY_NEW_TASK to start an activity, and any
         * exception from startActivity becomes false.
         */
        fun Context.startActivitySafely(intent: Intent): Boolean {
            return runCatching {
                if (this !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(intent)
            }.isSuccess
        }
    }
}
