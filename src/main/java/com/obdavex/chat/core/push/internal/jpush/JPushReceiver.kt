/*
 * Bridges JPush SDK callbacks into the app's push event stream. Each message override first calls
 * the superclass handler. It then converts the JPush message with toNotificationMessage or
 * toPushMessage and sends a PushMessageEvent, tagged with a PushMessageEventType, to the events
 * sink reached through context.getEntryPoint(). Registration instead stores the new registration
 * id through the entry point's tokens. The receiver holds no state of its own, so each callback
 * stands alone.
 */
package com.obdavex.chat.core.push.internal.jpush

import android.content.Context
import app.logging.AppLogger
import app.push.getEntryPoint
import app.push.toNotificationMessage
import app.push.toPushMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.obdavex.chat.core.push.PushMessageEventType
import pushcore.PushMessageEvent

class JPushReceiver : JPushMessageReceiver() {
    override fun onInAppMessageClick(context: Context, message: NotificationMessage) {
        // The superclass handler runs before the event is forwarded, so the SDK's own handling
        // comes first.
        super.onInAppMessageClick(context, message)

        // In-app message clicks reuse the notification conversion and are tagged
        // InAppMessageOpened.
        context.getEntryPoint().events.onEvent(
            PushMessageEvent(
                type = PushMessageEventType.InAppMessageOpened,
                message = message.toNotificationMessage()
            ),
        )
    }

    override fun onMessage(context: Context, message: CustomMessage) {
        super.onMessage(context, message)

        // Custom messages use toPushMessage instead of toNotificationMessage and are tagged
        // CustomMessageReceived.
        context.getEntryPoint().events.onEvent(
            PushMessageEvent(
                type = PushMessageEventType.CustomMessageReceived,
                message = message.toPushMessage()
            ),
        )
    }

    override fun onNotifyMessageArrived(context: Context, message: NotificationMessage) {
        super.onNotifyMessageArrived(context, message)
        // The converted message is logged and then forwarded as the same object, so the log shows
        // exactly what listeners receive.
        message.toNotificationMessage().also { mm ->
            AppLogger.debug("onNotifyMessageArrived PushMessage=$mm")
            context.getEntryPoint().events.onEvent(
                PushMessageEvent(
                    type = PushMessageEventType.NotificationArrived,
                    message = mm
                ),
            )
        }
    }

    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        super.onNotifyMessageOpened(context, message)
        message.toNotificationMessage().also { mm ->
            AppLogger.debug("onNotifyMessageOpened PushMessage=$mm")

            context.getEntryPoint().events.onEvent(
                PushMessageEvent(
                    type = PushMessageEventType.NotificationOpened,
                    message = mm
                ),
            )
        }
    }

    override fun onRegister(context: Context, registrationId: String) {
        super.onRegister(context, registrationId)
        AppLogger.debug("onRegister :$registrationId")

        // The id is stored through the entry point's tokens, and the receiver keeps no copy.
        context.getEntryPoint().tokens.saveRegistrationId(registrationId)
    }
}
