/*
 * Screen entry point that collects BootstrapViewModel state in a lifecycle-aware way, hands any
 * resolved destination to the caller, and wires the screen's buttons to the view model, to task
 * closing, or to the legal document activity.
 */
package com.obdavex.chat.feature.bootstrap.presentation

import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.navigation.AuthRoute
import com.obdavex.chat.core.ui.web.LegalDocumentActivity
import com.obdavex.chat.core.ui.web.LegalDocumentType

@Composable
fun BootstrapRoute(
    onDestinationResolved: (AuthRoute) -> Unit,
    viewModel: BootstrapViewModel = hiltViewModel()
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val currentActivity = LocalActivity.current
    val context = LocalContext.current

    // The effect is keyed on both the destination and the callback, so it reruns when either one
    // changes. A null destination invokes nothing.
    LaunchedEffect(state.destination, onDestinationResolved) {
        state.destination?.let(onDestinationResolved)
    }

    // Declining privacy finishes and removes the whole task. When no Activity is available, that
    // action does nothing.
    BootstrapScreen(
        state = state,
        onRetry = viewModel::retry,
        onAcceptPrivacy = viewModel::acceptPrivacy,
        onDeclinePrivacy = { currentActivity?.finishAndRemoveTask() },
        onOpenUserAgreement = {
            LegalDocumentActivity.start(context, LegalDocumentType.UserAgreement)
        },
        onOpenPrivacyPolicy = {
            LegalDocumentActivity.start(context, LegalDocumentType.PrivacyPolicy)
        }
    )
}
