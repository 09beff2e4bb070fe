/*
 * Maps each SearchNavigation event from the search view model to an action. Most events call one
 * of the injected navigation lambdas, and ChatUnavailable shows a snackbar with a localized
 * message. Flow collection calls emit for each event, and emit hands it to handleEvent, which does
 * the dispatch.
 */
package com.obdavex.chat.feature.message.search.presentation

import android.content.res.Resources
import androidx.compose.material3.SnackbarHostState
import com.obdavex.chat.R
import com.obdavex.chat.core.payment.domain.PaymentSource
import com.obdavex.chat.core.ui.component.showAppSnackbar
import kotlinx.coroutines.flow.FlowCollector

internal class SearchEventCollector(
    private val onOpenChat: (String) -> Unit,
    private val onOpenRegistration: () -> Unit,
    private val onOpenEditProfile: () -> Unit,
    private val onOpenAvatarVerification: () -> Unit,
    private val onOpenIdentityVerification: () -> Unit,
    private val onOpenVip: (PaymentSource) -> Unit,
    private val onOpenWallet: (PaymentSource) -> Unit,
    private val snackbarHostState: SnackbarHostState,
    private val resources: Resources
) : FlowCollector<SearchNavigation> {
    /**
     * Collection calls emit sequentially on the collecting coroutine, so events are handled one at
     * a time and in the order they were sent.
     */
    override suspend fun emit(value: SearchNavigation) {
        handleEvent(value)
    }

    private suspend fun handleEvent(event: SearchNavigation) {
        // Singleton events are matched by value, while events that carry data are matched with is
        // so their userId or source can be passed to the callback.
        when (event) {
            is SearchNavigation.OpenChat -> {
                onOpenChat(event.userId)
            }

            SearchNavigation.OpenRegistration -> onOpenRegistration()
            SearchNavigation.OpenEditProfile -> onOpenEditProfile()
            SearchNavigation.OpenAvatarVerification -> onOpenAvatarVerification()
            SearchNavigation.OpenIdentityVerification -> onOpenIdentityVerification()
            is SearchNavigation.OpenVip -> onOpenVip(event.source)
            is SearchNavigation.OpenWallet -> onOpenWallet(event.source)
            // The message is resolved from the Resources given at construction, which are the ones
            // that were current when the route's effect started.
            SearchNavigation.ChatUnavailable -> {
                // Aliased so the app's helper is used instead of the SnackbarHostState member
                snackbarHostState.showAppSnackbar(resources.getString(R.string.chat_unavailable))
            }
        }
    }
}
