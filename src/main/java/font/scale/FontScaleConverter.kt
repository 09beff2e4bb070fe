package font.scale

import androidx.annotation.RestrictTo
import androidx.compose.ui.unit.fontscaling.FontScaleConverter as SpDpConverter
import androidx.compose.ui.unit.fontscaling.MathUtils as ScaleMath
import kotlin.math.abs
import kotlin.math.sign

/**
 * Stores lookup values for [fromSpValues] to [toDpValues] and converts between the two by
 * interpolating within the table.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class FontScaleConverter @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP) constructor(
    val fromSpValues: FloatArray,
    val toDpValues: FloatArray
) : SpDpConverter {

    /**
     * interpolate reads index 0 and the last index. binarySearch needs both tables sorted
     * ascending, since each is searched in one direction.
     */
    init {
        require(fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()) {
            "Array lengths must match and be nonzero"
        }
    }

    companion object Interpolator {
        /**
         * Works on |x| and puts the sign back afterwards, so negative values mirror positive ones.
         */
        private fun interpolate(
            x: Float,
            xArray: FloatArray,
            yArray: FloatArray
        ): Float {
            val absX = abs(x)
            val signum = sign(x)

            val index = xArray.binarySearch(absX)
            val yVal = if (index >= 0) {
                // If value is found, return the corresponding y from yArray
                yArray[index]
            } else {
                // If value is not found, put the value in the correct position
                val insertPosition = -(index + 1)

                // If the value is past the end, we don't need interpolation.
                // Instead, we need to multiply it by the last entry ratio.
                if (insertPosition - 1 >= xArray.size - 1) {
                    val lastIndex = xArray.size - 1
                    val xVal = xArray[lastIndex]
                    val yVal = yArray[lastIndex]

                    // Past the table, x scales by the last entry's ratio. For a last pair of 100
                    // sp to 200 dp, 150 gives 300. The signed x keeps the sign, and a last x of 0
                    // yields 0 rather than dividing by zero.
                    return if (xVal == 0f) 0f else x * (yVal / xVal)
                }

                val x0: Float
                val x1: Float
                val y0: Float
                val y1: Float

                // Below the first entry, the lower neighbour is the origin (0, 0).
                if (insertPosition - 1 == -1) {
                    x0 = 0f
                    x1 = xArray[0]
                    y0 = 0f
                    y1 = yArray[0]
                } else {
                    x0 = xArray[insertPosition - 1]
                    x1 = xArray[insertPosition]
                    y0 = yArray[insertPosition - 1]
                    y1 = yArray[insertPosition]
                }

                // Interpolate between the neighboring points (x0, y0) and (x1, y1)
                ScaleMath.constrainedMap(y0, y1, x0, x1, absX)
            }

            // sign(0) is 0, so a zero input always returns 0.
            return yVal * signum
        }
    }

    override fun convertDpToSp(dpValue: Float): Float {
        // Swaps the tables, so toDpValues is the one searched here.
        return Interpolator.interpolate(x = dpValue, xArray = toDpValues, yArray = fromSpValues)
    }

    override fun convertSpToDp(spValue: Float): Float {
        return Interpolator.interpolate(x = spValue, xArray = fromSpValues, yArray = toDpValues)
    }

    /**
     * Compares array contents, not references. hashCode matches this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (other !is FontScaleConverter) return false
        return fromSpValues contentEquals other.fromSpValues &&
                toDpValues contentEquals other.toDpValues
    }

    override fun hashCode(): Int {
        var result = fromSpValues.contentHashCode()
        result = 31 * result + toDpValues.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "FontScaleConverter{" +
                "fromSpValues=${fromSpValues.contentToString()}, " +
                "toDpValues=${toDpValues.contentToString()}" +
                "}"
    }
}
