/*
 * Turns a notification-open Intent into one NotificationOpened event for the sink. handleIntent
 * logs which payload carriers the intent has. It then asks parsePayload for the first source the
 * parser accepts as a push message and forwards that message to the PushEventSink. The source
 * label only feeds log lines. Null intents, and intents with no parseable payload, are logged and
 * dropped without touching the sink.
 */
package com.obdavex.chat.app.push

import android.content.Intent
import com.obdavex.chat.core.push.PushMessageEventType
import app.logging.AppLogger
import pushcore.PushEventSink
import pushcore.PushMessage
import pushcore.PushMessageEvent

internal class PushIntentHandler(
    private val parser: PushIntentPayloadParser,
    private val messageSink: PushEventSink,
) {
    companion object {
        private const val nExtrasKey = "n_extras"
        private const val jMessageExtraKey = "JMessageExtra"
    }

    fun handleIntent(intent: Intent?) {
        if (intent == null) {
            AppLogger.debug("Push target intent ignored reason=null_intent")
            return
        }
        AppLogger.debug(
            "Push target intent received action=" + (intent.action ?: "") +
                " hasData=" + !intent.dataString.isNullOrBlank() +
                " hasNExtras=" + intent.hasExtra(nExtrasKey) +
                " hasJMessageExtra=" + intent.hasExtra(jMessageExtraKey),
        )
        // A null result means none of the three sources produced a message, so nothing is
        // dispatched.
        val parsedIntent = parsePayload(intent) ?: run {
            AppLogger.debug("Push target intent ignored reason=no_supported_payload")
            return
        }
        AppLogger.info(
            "Push target intent opened source=" + parsedIntent.sourceLabel +
                " pushMessage=" + parsedIntent.pushMessage,
        )
        messageSink.onEvent(
            PushMessageEvent(
                type = PushMessageEventType.NotificationOpened,
                message = parsedIntent.pushMessage,
            ),
        )
        AppLogger.debug("Push target intent dispatched source=" + parsedIntent.sourceLabel)
    }

    // Tries n_extras first, then the intent data string, then JMessageExtra.
    private fun parsePayload(intent: Intent): ParsedPushIntent? {
        // Each read is wrapped in runCatching, so an extra that throws on read is treated as
        // absent. parseMessage returns null for null or blank input, so an absent extra simply
        // falls through to the next source.
        val nExtras = runCatching { intent.getStringExtra(nExtrasKey) }.getOrNull()
        parser.parseMessage(nExtras)
            ?.let { return ParsedPushIntent(pushMessage = it, sourceLabel = nExtrasKey) }
        // JMessageExtra is read here even though it is only parsed when the data string yields no
        // message.
        val jMessageExtra = runCatching { intent.getStringExtra(jMessageExtraKey) }.getOrNull()
        return parser.parseMessage(intent.dataString)
            ?.let { ParsedPushIntent(pushMessage = it, sourceLabel = "dataString") }
            ?: parser.parseMessage(jMessageExtra)
                ?.let { ParsedPushIntent(pushMessage = it, sourceLabel = jMessageExtraKey) }
    }

    /**
     * sourceLabel names the carrier that supplied the message, for example "dataString", and is
     * used only for logging.
     */
    private data class ParsedPushIntent(
        val pushMessage: PushMessage,
        val sourceLabel: String,
    )

}
