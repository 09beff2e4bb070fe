/*
 * Receives push events, rebroadcasts each one on events, and turns opened notifications and opened
 * in-app messages into a bounded list of navigation requests. The payload of each opened event
 * goes through PushProtocolParser. When it yields a target, the request is keyed by message id or
 * a hash fallback, checked against a bounded history of seen keys, and appended to
 * pendingRequests. Consumers observe pendingRequests and call removeById once a request is
 * handled. The lock guards seenIds and the read-modify-write updates of state.
 */
package com.obdavex.chat.app.push

import com.obdavex.chat.core.push.PushMessageEventType
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import pushcore.PushEventSink
import pushcore.PushMessage
import pushcore.PushMessageEvent

internal class PushMessageCoordinator(
    private val parser: PushProtocolParser,
) : PushEventSink {
    companion object {
        private const val MAX_VISIBLE_ITEMS = 16
        private const val MAX_SEEN_IDS = 128
    }

    private val lock = Any()
    private val eventChannel = Channel<PushMessageEvent>(Channel.UNLIMITED)
    private val seenIds = LinkedHashSet<String>()
    private val state = MutableStateFlow<List<PushNavigationRequest>>(emptyList())
    /**
     * receiveAsFlow hands each event to a single collector, so several collectors split the events
     * rather than each receiving all of them.
     */
    val events: Flow<PushMessageEvent> = eventChannel.receiveAsFlow()
    val pendingRequests: StateFlow<List<PushNavigationRequest>> = state.asStateFlow()

    override fun onEvent(event: PushMessageEvent) {
        // The channel is unlimited, so trySend does not fail for lack of capacity. Events are sent
        // before filtering, so every event type reaches collectors.
        eventChannel.trySend(event)
        if (
            event.type != PushMessageEventType.NotificationOpened &&
            event.type != PushMessageEventType.InAppMessageOpened
        ) {
            return
        }

        val nextItem = parser.parse(event.message.payload)
            ?.let { target ->
                PushNavigationRequest(
                    id = buildDedupeKey(event.message),
                    target = target,
                )
            }
            ?: return

        synchronized(lock) {
            // A repeated key is dropped even after its request was removed, because removeById
            // leaves seenIds untouched.
            if (!seenIds.add(nextItem.id)) {
                return
            }
            trimSeenIds()
            // Keeps only the newest 16. With 16 pending, adding one drops the oldest.
            state.value = (state.value + nextItem).takeLast(MAX_VISIBLE_ITEMS)
        }
    }

    fun removeById(id: String) {
        synchronized(lock) {
            val current = state.value
            state.value = current.filterNot { item -> item.id == id }
        }
    }

    private fun buildDedupeKey(message: PushMessage): String =
        message.id.trim().ifEmpty {
            "${message.payload.hashCode()}:${message.content.hashCode()}:${message.title.hashCode()}"
        }

    private fun trimSeenIds() {
        while (seenIds.size > MAX_SEEN_IDS) {
            // LinkedHashSet iterates in insertion order, so first() is the oldest key. Trimming
            // after each add caps the history at 128.
            seenIds.remove(seenIds.first())
        }
    }

}
