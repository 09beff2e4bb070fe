/*
 * Turns IncomingCallAction events into UI effects: a toast when a call action failed, a reset to
 * login when the session ended, or opening the call screen for an incoming call. The failure and
 * open events are acted on only if the model, checked at handling time, still reports that call as
 * answerable or current. Instances run inside the collecting coroutine started in
 * KuaguoAppContent.
 */
package com.obdavex.chat.app

import android.content.Context
import android.content.res.Resources
import android.widget.Toast
import com.obdavex.chat.R
import com.obdavex.chat.app.navigation.AppNavigator
import com.obdavex.chat.app.navigation.AppRoute
import kotlinx.coroutines.flow.FlowCollector

internal class NavigationEventCollector(
    private val navigator: AppNavigator,
    private val model: KuaguoAppViewModel,
    private val context: Context,
    private val resources: Resources,
) : FlowCollector<IncomingCallAction> {
    /**
     * Called once per event, in order. handleEvent does not suspend, so each event is fully
     * handled before the next is taken.
     */
    override suspend fun emit(value: IncomingCallAction) {
        handleEvent(value)
    }

    private fun handleEvent(event: IncomingCallAction) {
        when (event) {
            is IncomingCallAction.IncomingCallActionFailed -> {
                // A failed action shows a toast only while the call can still be answered.
                if (model.isCallAnswerable(event.call)) {
                    Toast.makeText(
                        context,
                        resources.getString(R.string.app_call_accept_failed_message),
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }

            // Ending the session sends the user back to login, whatever screen is currently open.
            IncomingCallAction.SessionEnded -> navigator.resetToLogin()

            is IncomingCallAction.OpenIncomingCall -> {
                if (model.isCurrentCall(event.call)) {
                    // The route copies the call's display fields and fixes incoming to true. The
                    // type is passed as its raw value, and singleTop is set for the push.
                    navigator.pushRoute(
                        route = AppRoute.Call(
                            userId = event.call.userId,
                            roomId = event.call.roomId,
                            type = event.call.type.value,
                            displayName = event.call.displayName,
                            avatarUrl = event.call.avatarUrl,
                            incoming = true,
                            showFirstReceiveReward = event.call.showFirstReceiveReward,
                            firstReceiveRewardTitle = event.call.firstReceiveRewardTitle,
                            firstReceiveRewardDescription = event.call.firstReceiveRewardDescription,
                            priceText = event.call.priceText,
                        ),
                        singleTop = true,
                    )
                }
            }
        }
    }
}
