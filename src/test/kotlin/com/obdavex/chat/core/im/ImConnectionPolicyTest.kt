/*
 * Tests the reconnect backoff sequence of ImConnectionPolicy and the per-account reference
 * counting of keep-alive leases.
 */
package com.obdavex.chat.core.im

import com.obdavex.chat.core.im.internal.connection.ImConnectionPolicy
import org.junit.Assert.assertEquals
import org.junit.Test

class ImConnectionPolicyTest {
    @Test
    fun reconnectBackoffDoublesFromTheInitialDelayUpToTheCap() {
        val policy = ImConnectionPolicy()

        // Attempts 0 and 1 both wait the initial 1200 ms. After that each delay doubles, to 2400
        // at attempt 2 up to 19200 at attempt 5. Attempt 6 would be 38400, past the cap, so it and
        // later attempts wait 30000.
        assertEquals(
            listOf(1200L, 1200L, 2400L, 4800L, 9600L, 19200L, 30000L, 30000L),
            listOf(0, 1, 2, 3, 4, 5, 6, 7).map(policy::backoffDelay),
        )
    }

    @Test
    fun keepAliveLeaseHoldsTheAccountUntilItsLastLeaseIsReleasedOnce() {
        val keepAlive = ImConnectionKeepAlive()
        val first = keepAlive.acquireLease("u1")
        val second = keepAlive.acquireLease("u1")

        first.release()
        // The second release of the same lease is ignored, so the still-held second lease keeps u1
        // alive.
        first.release()
        assertEquals(true, keepAlive.isUserKeptAlive("u1"))
        second.release()
        assertEquals(false, keepAlive.isUserKeptAlive("u1"))
    }
}
