/*
 * Wires the translation settings ViewModel to a full-screen route and to a dialog sheet. Each
 * composable observes the ViewModel's state, shows a snackbar when an update fails, and passes
 * VIP-required events to onOpenVip. Before that call, resolvePaymentSource turns each VIP-required
 * event into a PaymentSource. The sheet only gets the translation-language and automatic-text
 * callbacks, so it cannot change the primary language or voice translation.
 */
package com.obdavex.chat.feature.message.chat.presentation.translation

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalResources
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obdavex.chat.R
import com.obdavex.chat.core.payment.domain.PaymentEntryCode
import com.obdavex.chat.core.payment.domain.PaymentSource
import com.obdavex.chat.core.ui.component.showAppSnackbar
import kotlinx.coroutines.flow.collectLatest

/** 文件作用：连接翻译设置页面的 ViewModel、导航回调和付费入口。*/
@Composable
fun ChatTranslationSettingsRoute(
    onBack: () -> Unit,
    onOpenVip: (PaymentSource) -> Unit,
    relatedUserId: String = "",
    sourceOverride: PaymentSource = PaymentSource.Idle,
    model: ChatTranslationSettingsViewModel = hiltViewModel(),
) {
    val uiState by model.state.collectAsStateWithLifecycle()
    // Remembered so the effect below and the screen share one host across recompositions.
    val snackbarHostState = remember { SnackbarHostState() }
    val resources = LocalResources.current

    // The effect restarts when any key changes, so the event handler always sees the current
    // relatedUserId and sourceOverride. If a handler is still suspended when the next event
    // arrives, collectLatest cancels it.
    LaunchedEffect(model, resources, relatedUserId, sourceOverride) {
        model.events.collectLatest { event ->
            when (event) {
                TranslationSettingsEffect.UpdateFailed ->
                    snackbarHostState.showAppSnackbar(resources.getString(R.string.chat_translation_update_failed))

                is TranslationSettingsEffect.VipRequired ->
                    onOpenVip(resolvePaymentSource(event.entryCode, relatedUserId, sourceOverride))
            }
        }
    }

    ChatTranslationSettingsScreen(
        state = uiState,
        snackbarHostState = snackbarHostState,
        onBack = onBack,
        onRetry = model::retryLoadIfNeeded,
        onSelectPrimaryLanguage = model::selectPrimaryLanguage,
        onSelectTranslationLanguage = model::selectTranslationLanguage,
        onAutomaticTextChanged = model::setAutomaticTextTranslation,
        onAutomaticVoiceChanged = model::setAutomaticVoiceTranslation,
    )
}

/** 文件作用：连接翻译设置 Sheet 与 ViewModel（设置页以对话框打开它）。*/
@Composable
fun ChatTranslationSettingsDialog(
    onDismiss: () -> Unit,
    onOpenVip: (PaymentSource) -> Unit,
    relatedUserId: String = "",
    sourceOverride: PaymentSource = PaymentSource.Idle,
    model: ChatTranslationSettingsViewModel = hiltViewModel(),
) {
    val uiState by model.state.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    val resources = LocalResources.current

    // Same handling as the route: failures raise a snackbar, and VIP requirements are resolved
    // against the current keys.
    LaunchedEffect(model, resources, relatedUserId, sourceOverride) {
        model.events.collectLatest { event ->
            when (event) {
                TranslationSettingsEffect.UpdateFailed ->
                    snackbarHostState.showAppSnackbar(resources.getString(R.string.chat_translation_update_failed))

                is TranslationSettingsEffect.VipRequired ->
                    onOpenVip(resolvePaymentSource(event.entryCode, relatedUserId, sourceOverride))
            }
        }
    }

    // Only the translation-language and automatic-text callbacks are wired here.
    ChatTranslationSettingsSheet(
        state = uiState,
        snackbarHostState = snackbarHostState,
        onDismiss = onDismiss,
        onRetry = model::retryLoadIfNeeded,
        onSelectTranslationLanguage = model::selectTranslationLanguage,
        onAutomaticTextChanged = model::setAutomaticTextTranslation,
    )
}

/**
 * Precedence is: any non-Idle override, then a user-scoped entry, then the settings fallback.
 */
fun resolvePaymentSource(
    entryCode: com.obdavex.chat.core.payment.domain.PaymentEntryCode,
    relatedUserId: String,
    sourceOverride: PaymentSource = PaymentSource.Idle,
): PaymentSource {
    if (sourceOverride != PaymentSource.Idle) return sourceOverride
    // Trimming means a blank id such as "   " counts as no user, while " u1 " becomes "u1".
    val targetId = relatedUserId.trim()
    if (targetId.isNotEmpty()) return PaymentSource.UserEntry(entryCode, targetId)
    // The fallback drops the event's entryCode and always reports SETTINGS_TRANSLATE.
    return PaymentSource.Entry(PaymentEntryCode.SETTINGS_TRANSLATE)
}
