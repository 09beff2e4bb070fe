/*
 * Runs an action while holding the given ChatEvent's monitor and returns the action's result.
 */
package app.reflect

inline fun <T> withLock(lock: ChatEvent, action: () -> T): T = synchronized(lock) {
    action()
}
