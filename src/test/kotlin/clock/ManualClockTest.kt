/*
 * Checks that ManualClock moves only by advance and tick and rejects a negative advance.
 */
package clock

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ManualClockTest {

    @Test
    fun manualClockMovesOnlyForwardWhenTold() {
        val clock = ManualClock(1_000L)
        clock.advance(500L)
        clock.tick()

        // 1,000 plus 500 plus one tick gives 1,501.
        assertEquals(1_501L, clock.now())
        assertThrows(IllegalArgumentException::class.java) { clock.advance(-1L) }
        assertEquals(1_501L, clock.now())
    }
}
