// Stand-in for the JPush SDK (cn.jpush.android), which is not served. The SDK hands what it
// receives to the app's receiver as RECEIVE_MESSAGE broadcasts; this base class turns such a
// broadcast into the callback its kind names.
package cn.jpush.android.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage

abstract class JPushMessageReceiver : BroadcastReceiver() {
    companion object {
        const val ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE"
        const val EXTRA_KIND = "kind"
        const val EXTRA_REGISTRATION_ID = "registrationId"
        const val KIND_REGISTER = "register"
        const val KIND_MESSAGE = "message"
        const val KIND_ARRIVED = "arrived"
        const val KIND_OPENED = "opened"
        const val KIND_IN_APP_CLICK = "inAppClick"
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.getStringExtra(EXTRA_KIND)) {
            KIND_REGISTER -> onRegister(context, intent.getStringExtra(EXTRA_REGISTRATION_ID).orEmpty())
            KIND_MESSAGE -> onMessage(context, CustomMessage().apply {
                messageId = intent.getStringExtra("msgId")
                title = intent.getStringExtra("title")
                message = intent.getStringExtra("content")
                extra = intent.getStringExtra("extras")
            })
            KIND_ARRIVED -> onNotifyMessageArrived(context, intent.toNotification())
            KIND_OPENED -> onNotifyMessageOpened(context, intent.toNotification())
            KIND_IN_APP_CLICK -> onInAppMessageClick(context, intent.toNotification())
        }
    }

    private fun Intent.toNotification() = NotificationMessage().apply {
        msgId = getStringExtra("msgId")
        notificationTitle = getStringExtra("title")
        notificationContent = getStringExtra("content")
        notificationExtras = getStringExtra("extras")
    }

    /**
     * This stub's receiver has only these five callbacks, while the SDK's receiver also reports
     * connection changes and alias and tag results.
     */
    open fun onRegister(context: Context, registrationId: String) = Unit

    open fun onMessage(context: Context, message: CustomMessage) = Unit

    open fun onNotifyMessageArrived(context: Context, message: NotificationMessage) = Unit

    open fun onNotifyMessageOpened(context: Context, message: NotificationMessage) = Unit

    open fun onInAppMessageClick(context: Context, message: NotificationMessage) = Unit
}
