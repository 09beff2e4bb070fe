/*
 * Connects the featured-member screen to its view model. It collects UI state while the lifecycle
 * is at least STARTED, reloads on every resume, and turns one-off view-model events into
 * snackbars. Most screen callbacks go straight to view-model methods. The agreement,
 * authentication and customer-service actions show a snackbar instead when their handler is
 * missing or the link cannot open.
 */
package com.obdavex.chat.feature.me.presentation.featuredmember

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.showAppSnackbar
import com.obdavex.chat.core.ui.web.LegalDocumentActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Composable
fun FeaturedMemberRoute(
    onBack: () -> Unit,
    onOpenEditProfile: () -> Unit,
    onAction: (() -> Unit)? = null,
    onContactCustomerService: ((String) -> Unit)? = null,
    model: FeaturedMemberViewModel = hiltViewModel(),
) {
    val state by model.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // These are resolved here because stringResource is composable and cannot be called from the
    // event collector or the click lambdas below.
    val applyFailedMessage = stringResource(id = R.string.visual_featured_member_apply_failed)
    val saveFailedMessage = stringResource(id = R.string.visual_featured_member_save_failed)
    val settingsSavedMessage = stringResource(id = R.string.visual_featured_member_settings_saved)
    val primaryActionMessage = stringResource(id = R.string.visual_featured_member_primary_action_pending)
    val customerServiceMessage = stringResource(id = R.string.visual_featured_member_customer_service_pending)
    val agreementTitle = stringResource(id = R.string.visual_featured_member_card_agreement)
    val agreementUnavailableMessage = stringResource(
        id = R.string.visual_featured_member_agreement_unavailable,
    )
    // This fires on every ON_RESUME, including the first, so coming back to this screen reloads
    // its data; nothing needs undoing on pause.
    LifecycleResumeEffect(model) {
        model.retryLoad()
        onPauseOrDispose {}
    }
    LaunchedEffect(model) {
        // With collectLatest, a new event cancels the still-suspended snackbar call for the
        // previous one, so the newest message wins.
        model.events.collectLatest { event ->
            when (event) {
                is FeaturedMemberEvent.ApplyFailed -> {
                    // A null message from the event falls back to the generic localized text.
                    snackbarHostState.showAppSnackbar(
                        message = event.message ?: applyFailedMessage,
                    )
                }

                FeaturedMemberEvent.SettingsSaved -> {
                    snackbarHostState.showAppSnackbar(
                        message = settingsSavedMessage,
                    )
                }

                is FeaturedMemberEvent.SaveFailed -> {
                    snackbarHostState.showAppSnackbar(
                        message = event.message ?: saveFailedMessage,
                    )
                }
            }
        }
    }

    // The lambdas read state through the delegate when clicked, so they use the current agreement
    // URL and customer-service id, not the ones from first composition.
    FeaturedMemberScreen(
        state = state,
        snackbarHostState = snackbarHostState,
        onBack = onBack,
        onShowConditions = model::showConditions,
        onApply = model::apply,
        onSelectPrice = model::selectPriceOption,
        onAutoGreetChanged = model::setAutoRenew,
        onSaveSettings = model::saveSettings,
        onOpenAgreement = {
            val opened = state.agreementUrl.takeIf { it.isNotBlank() }
                ?.let { LegalDocumentActivity.launchUrl(context, it, agreementTitle) }
                ?: false
            if (!opened) {
                // Click handlers are not coroutines, so the suspending snackbar call needs the
                // remembered scope. This runs on a blank URL or when launchUrl returns false.
                scope.launch {
                    snackbarHostState.showAppSnackbar(
                        message = agreementUnavailableMessage,
                    )
                }
            }
        },
        onOpenAuthentication = {
            onAction?.invoke()
                ?: scope.launch {
                    // invoke() returns Unit, which is non-null, so this snackbar launches only
                    // when onAction is null.
                    snackbarHostState.showAppSnackbar(message = primaryActionMessage)
                }
        },
        onOpenEditProfile = onOpenEditProfile,
        onOpenCustomerService = {
            onContactCustomerService?.invoke(state.customerServiceUserId)
                ?: scope.launch {
                    // This snackbar shows only when no customer-service handler was passed;
                    // otherwise the handler gets the current user id.
                    snackbarHostState.showAppSnackbar(message = customerServiceMessage)
                }
        },
    )
}
