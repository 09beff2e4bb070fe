/*
 * Supplies a lock object, making a fresh one when none is given, and runs actions while holding a
 * lock's monitor.
 */
package sync

fun orEmptyObject(lock: Any? = null): Any {
    if (lock != null) {
        return lock
    }
    return Any()
}

@PublishedApi
internal inline fun <R> Any.withLock(action: () -> R): R {
    return synchronized(this) {
        action()
    }
}
