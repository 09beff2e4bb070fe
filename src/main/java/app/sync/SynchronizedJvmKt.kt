/*
 * Runs action while holding lock and returns action's result.
 */
package app.sync

import kotlinx.atomicfu.locks.SynchronizedObject

internal inline fun <T> withLockImpl(
    lock: SynchronizedObject,
    action: () -> T,
): T = synchronized(lock, action)
