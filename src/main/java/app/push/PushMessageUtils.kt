package app.push

import android.content.Context
import android.content.Intent
import app.push.api.PushMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import com.obdavex.chat.MainActivity
import dagger.hilt.android.EntryPointAccessors

fun getEntryPoint(context: Context): ChatEvent {
    return resolveEntryPoint(context)
}

fun toPushMessage(message: CustomMessage): PushMessage {
    return buildCustomMessage(message)
}

fun toNotificationMessage(message: NotificationMessage): PushMessage {
    return buildNotificationMessage(message)
}

fun openMainActivity(context: Context) {
    // CLEAR_TOP with SINGLE_TOP brings a running MainActivity forward instead of stacking a new
    // one. NEW_TASK allows the start from a context that is not an activity.
    val intent = Intent(context, MainActivity::class.java).apply {
        addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK
        )
    }

    context.startActivity(intent)
}

private fun resolveEntryPoint(context: Context): ChatEvent {
    // Lookup goes through the application context, so a short-lived caller context is not held.
    return EntryPointAccessors.fromApplication(
        context.applicationContext,
        ChatEvent::class.java,
    )
}

/**
 * Null JPush fields become empty strings, so no field built here is null.
 */
private fun buildCustomMessage(message: CustomMessage): PushMessage {
    return PushMessage(
        messageId = message.messageId.orEmpty(),
        title = message.title.orEmpty(),
        message = message.message.orEmpty(),
        extras = message.extra.orEmpty(),
    )
}

/**
 * Same null-to-empty rule as custom messages.
 */
private fun buildNotificationMessage(message: NotificationMessage): PushMessage {
    return PushMessage(
        messageId = message.msgId.orEmpty(),
        title = message.notificationTitle.orEmpty(),
        message = message.notificationContent.orEmpty(),
        extras = message.notificationExtras.orEmpty(),
    )
}
