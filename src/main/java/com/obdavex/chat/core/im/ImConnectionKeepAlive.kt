/*
 * Counts keep-alive leases per account under one lock and publishes the set of accounts holding at
 * least one lease as a StateFlow. acquireLease increments the count and returns a lease whose
 * first release decrements it, removing the account once its count reaches zero.
 */
package com.obdavex.chat.core.im

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Tracks keep-alive leases for IM connections. Leases are counted per account,
 * and each lease gives back its count at most once.
 */
@Singleton
class ImConnectionKeepAlive @Inject constructor() {
    private val lock = Any()
    private val leaseCounts = mutableMapOf<String, Int>()
    private val activeUserIdsState = MutableStateFlow(emptySet<String>())

    val activeUserIds: StateFlow<Set<String>> = activeUserIdsState.asStateFlow()

    fun acquireLease(userId: String): KeepAliveLease {
        require(userId.isNotBlank()) { "A keep-alive lease requires a local account" }
        synchronized(lock) {
            val currentCount = leaseCounts[userId] ?: 0
            leaseCounts[userId] = currentCount + 1
            // A separate copy of the keys is published, so later map edits never change a set
            // collectors already hold.
            activeUserIdsState.value = leaseCounts.keys.toSet()
        }
        return KeepAliveLease {
            synchronized(lock) {
                val currentCount = checkNotNull(leaseCounts[userId])
                val nextCount = currentCount - 1
                // Example: two leases give a count of 2, and one release leaves 1 with the account
                // still active.
                if (nextCount == 0) {
                    leaseCounts.remove(userId)
                } else {
                    leaseCounts[userId] = nextCount
                }
                activeUserIdsState.value = leaseCounts.keys.toSet()
            }
        }
    }

    fun isUserKeptAlive(userId: String): Boolean = userId in activeUserIds.value

    class KeepAliveLease(private val onRelease: () -> Unit) {
        private val released = AtomicBoolean(false)

        fun release() {
            // compareAndSet lets repeated or concurrent release calls decrement only once.
            if (released.compareAndSet(false, true)) {
                onRelease()
            }
        }
    }
}
