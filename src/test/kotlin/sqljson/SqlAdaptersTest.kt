/*
 * Registers the SQL date and time adapter factories on Gson and round-trips a java.sql.Date and a
 * java.sql.Time through JSON. The date's text is asserted in the US medium style, so the default
 * locale is set to US for the test and restored in finally, which keeps later tests in the same
 * JVM on their own locale. The time's text is not asserted; only its round trip is checked.
 */
package sqljson

import com.google.gson.GsonBuilder
import java.sql.Date
import java.sql.Time
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

class SqlAdaptersTest {

    @Test
    fun sqlDateAndTimeAreAdaptedBothWays() {
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.US)
        try {
            val gson = GsonBuilder()
                .registerTypeAdapterFactory(SqlTypeAdapters.sqlDateAdapterFactory)
                .registerTypeAdapterFactory(SqlTypeAdapters.sqlTimeAdapterFactory)
                .create()

            val date = Date.valueOf("2024-03-05")
            assertEquals("\"Mar 5, 2024\"", gson.toJson(date))
            assertEquals(date, gson.fromJson("\"Mar 5, 2024\"", Date::class.java))

            val time = Time.valueOf("14:30:15")
            val json = gson.toJson(time)
            assertEquals(time, gson.fromJson(json, Time::class.java))
        } finally {
            Locale.setDefault(locale)
        }
    }
}
