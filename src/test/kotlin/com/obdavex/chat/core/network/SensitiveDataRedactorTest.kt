/*
 * Checks that redactMessage hides values of sensitive keys in URL parameters (including Token) and
 * quoted JSON strings, leaving numbers, null and other keys; with shouldRedact false nothing
 * changes.
 */
package com.obdavex.chat.core.network

import org.junit.Assert.assertEquals
import org.junit.Test

class SensitiveDataRedactorTest {

    @Test
    fun redactsQuotedJsonValuesAndUrlParametersOfSensitiveKeys() {
        val log = """POST /upload?Token=abc123&page=2 {"token":"t-1","signature":"s","age":3,"policy":null}"""

        assertEquals(
            """POST /upload?Token=[REDACTED]&page=2 {"token":"[REDACTED]","signature":"[REDACTED]","age":3,"policy":null}""",
            redactMessage(log, shouldRedact = true),
        )
        assertEquals(log, redactMessage(log, shouldRedact = false))
    }
}
