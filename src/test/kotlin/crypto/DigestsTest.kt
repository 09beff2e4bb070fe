/*
 * Checks Digests.digest against the standard SHA-256 value for "abc", with each byte formatted as
 * two lowercase hex digits.
 */
package crypto

import org.junit.Assert.assertEquals
import org.junit.Test

class DigestsTest {

    @Test
    fun sha256OfAbcIsTheKnownDigest() {
        val hex = Digests.digest("SHA-256", "abc".toByteArray()).joinToString("") { "%02x".format(it) }

        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", hex)
    }
}
