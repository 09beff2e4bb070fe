/*
 * Runs action under lock, passing named arguments, and returns its result.
 */
package app.sync

import kotlinx.atomicfu.locks.SynchronizedObject

internal inline fun <T> withLock(
    lock: SynchronizedObject,
    action: () -> T,
): T = synchronized(lock = lock, block = action)
