/*
 * Connects JPush callbacks to the app: it reaches Hilt singletons from any Context, turns JPush
 * custom and notification messages into one PushMessage shape, and opens MainActivity. Each public
 * function delegates to a private builder, so the field mapping for each message type sits in one
 * place.
 */
package app.push

import android.content.Context
import android.content.Intent
import app.push.registration.PushRegistrations
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import com.obdavex.chat.MainActivity
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import pushcore.PushEventSink
import pushcore.PushMessage

/**
 * What the push receiver reaches through the application's component.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface PushReceiverEntryPoint {
    val events: PushEventSink
    val tokens: PushRegistrations
}

/**
 * Works from any Context, such as a receiver's, because resolution always goes through the
 * application context.
 */
fun Context.getEntryPoint(): PushReceiverEntryPoint {
    return resolveEntryPoint(this)
}

fun CustomMessage.toPushMessage(): PushMessage {
    return buildCustomMessage(this)
}

fun NotificationMessage.toNotificationMessage(): PushMessage {
    return buildNotificationMessage(this)
}

/**
 * NEW_TASK allows starting from a non-activity context; CLEAR_TOP with SINGLE_TOP reuses an
 * existing MainActivity in the task and drops the activities above it, instead of stacking a new
 * copy.
 */
fun openMainActivity(context: Context) {
    val intent = Intent(context, MainActivity::class.java).apply {
        addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK
        )
    }

    context.startActivity(intent)
}

private fun resolveEntryPoint(context: Context): PushReceiverEntryPoint {
    return EntryPointAccessors.fromApplication(
        context.applicationContext,
        PushReceiverEntryPoint::class.java,
    )
}

/**
 * Each null SDK field becomes an empty string, so PushMessage never receives null from here.
 */
private fun buildCustomMessage(message: CustomMessage): PushMessage {
    return PushMessage(
        id = message.messageId.orEmpty(),
        title = message.title.orEmpty(),
        content = message.message.orEmpty(),
        payload = message.extra.orEmpty(),
    )
}

/**
 * Follows buildCustomMessage but reads the notification fields, with the same null-to-empty rule.
 */
private fun buildNotificationMessage(message: NotificationMessage): PushMessage {
    return PushMessage(
        id = message.msgId.orEmpty(),
        title = message.notificationTitle.orEmpty(),
        content = message.notificationContent.orEmpty(),
        payload = message.notificationExtras.orEmpty(),
    )
}
