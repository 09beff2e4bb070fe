/*
 * Uses a two-point table in which 10 sp is 20 dp and 20 sp is 30 dp. 15 sp interpolates to 25 dp,
 * and 40 sp scales by the last ratio, 1.5, to 60 dp. -15 sp mirrors 15 sp, and 25 dp converts back
 * to 15 sp.
 */
package font.scale

import org.junit.Assert.assertEquals
import org.junit.Test

class FontScaleConverterTest {

    @Test
    fun interpolatesInsideTheTableAndScalesPastIt() {
        val converter = FontScaleConverter(floatArrayOf(10f, 20f), floatArrayOf(20f, 30f))

        assertEquals(25f, converter.convertSpToDp(15f), 0.001f)
        assertEquals(10f, converter.convertSpToDp(5f), 0.001f)
        assertEquals(60f, converter.convertSpToDp(40f), 0.001f)
        assertEquals(-25f, converter.convertSpToDp(-15f), 0.001f)
        assertEquals(15f, converter.convertDpToSp(25f), 0.001f)
    }
}
