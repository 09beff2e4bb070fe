package app.pulse

/**
 * Sent when a post was published from a screen above the feed; it carries nothing, and the feed
 * reloads on its arrival.
 */
data object PulseDismissedResult
