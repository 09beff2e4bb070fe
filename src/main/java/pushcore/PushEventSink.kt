package pushcore

/**
 * Receives every push event, from the push receiver and from opened-notification intents.
 */
interface PushEventSink {
    fun onEvent(event: PushMessageEvent)
}
