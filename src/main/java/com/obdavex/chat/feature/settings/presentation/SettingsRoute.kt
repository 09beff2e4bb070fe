/*
 * Connects the settings screen to its view model by collecting the view model's state and handing
 * it to SettingsScreen with the caller's callbacks. Most callbacks are forwarded under other
 * parameter names, for example onGeneralSettingsClick becomes onThemeClick. Only the privacy
 * policy action is built here; it opens LegalDocumentActivity with the PrivacyPolicy document.
 */
package com.obdavex.chat.feature.settings.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obdavex.chat.core.ui.web.LegalDocumentActivity
import com.obdavex.chat.core.ui.web.LegalDocumentType

/**
 * Only onBack is required; every optional callback defaults to null and is passed to
 * SettingsScreen unchanged.
 */
@Composable
fun SettingsRoute(
    onBack: () -> Unit,
    onAccountClick: (() -> Unit)? = null,
    onGeneralSettingsClick: (() -> Unit)? = null,
    onLanguageClick: (() -> Unit)? = null,
    onTranslationSettingsClick: (() -> Unit)? = null,
    onContactServiceClick: ((String?) -> Unit)? = null,
    onAboutClick: (() -> Unit)? = null,
    viewModel: SettingsViewModel = hiltViewModel()
) {
    // Collection is tied to the lifecycle, so updates are observed only while it is at least
    // started.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // Read during composition because the privacy policy lambda runs later, outside composition.
    val context = LocalContext.current
    SettingsScreen(
        state = uiState,
        onBack = onBack,
        onAccountClick = onAccountClick,
        onLanguageClick = onLanguageClick,
        onThemeClick = onGeneralSettingsClick,
        onNotificationsClick = onTranslationSettingsClick,
        onNameClick = onContactServiceClick,
        onOpenPrivacyPolicy = {
            LegalDocumentActivity.start(context = context, document = LegalDocumentType.PrivacyPolicy)
        },
        onTermsClick = onAboutClick
    )
}
