/*
 * Parses a mailto URI with a second address in the query, a mixed-case Subject key, an encoded
 * space and a fragment. The path and query addresses come back joined with a comma, the subject is
 * decoded, cc stops before the fragment, and a non-mailto scheme throws ParseException.
 */
package net

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MailtoUriTest {

    @Test
    fun mailtoUriGivesAddressesAndDecodedParameters() {
        val mailto = MailtoUri.parse("mailto:a@x.com?to=b@y.com&Subject=Hello%20there&cc=c@z.com#top")

        assertEquals("a@x.com, b@y.com", mailto.to)
        assertEquals("Hello there", mailto.subject)
        assertEquals("c@z.com", mailto.cc)
        assertThrows(ParseException::class.java) { MailtoUri.parse("http://x.com") }
    }
}
