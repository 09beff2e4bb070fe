/*
 * Draws a bitmap into a rectangle whose four corners each have their own pixel radius. transform
 * asks computeSize for the output dimensions and creates a bitmap of that size. It then paints
 * with the paint from newPaint, using one drawRoundRect call when all radii match and a Path
 * otherwise. The radii also make up cacheKey, which Transformation uses for equality, so instances
 * with the same four radii are equal.
 */
package app.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import androidx.core.graphics.createBitmap
import androidx.annotation.FloatRange
import app.size.Dimension
import app.size.Size
import app.size.isOriginal
import coil3.decode.DecodeUtils
import coil3.size.Scale
import coil3.util.b_2
import coil3.util.u_2
import kotlin.math.roundToInt

/** A [Transformation] that crops an image as rounded corners. */
class RoundedCornersTransformation(
    /** The top left corner radius in pixels. */
    @FloatRange
    val topLeft: Float = 0f,
    /** The top right corner radius in pixels. */
    @FloatRange
    val topRight: Float = 0f,
    /** The bottom left corner radius in pixels. */
    @FloatRange
    val bottomLeft: Float = 0f,
    /** The bottom right corner radius in pixels. */
    @FloatRange
    val bottomRight: Float = 0f,
) : Transformation() {

    /** @param radius The radius of all four corners in pixels. */
    constructor(
        @FloatRange radius: Float,
    ) : this(radius, radius, radius, radius)

    init {
        // Negative radii are rejected. A NaN radius also fails, because every comparison with NaN
        // is false.
        require(topLeft >= 0 && topRight >= 0 && bottomLeft >= 0 && bottomRight >= 0) {
            "All radii must be >= 0."
        }
    }

    /**
     * The radii appear in the order top-left, top-right, bottom-left, bottom-right; for example, a
     * radius of 8f gives the class name followed by -8.0,8.0,8.0,8.0.
     */
    override val cacheKey: String = buildString {
        append(RoundedCornersTransformation::class.qualifiedName)
        append('-')
        append(topLeft).append(',')
        append(topRight).append(',')
        append(bottomLeft).append(',')
        append(bottomRight)
    }

    override suspend fun transform(input: Bitmap, size: Size): Bitmap? {
        val sizePair = computeSize(input, size)
        val width = u_2.f(sizePair)
        val height = u_2.g(sizePair)

        val output = createBitmap(width, height, b_2.d(input))

        val canvas = Canvas(output)
        val paint = input.newPaint(width, height)

        // When all four radii are the same, topLeft serves as both the x radius and the y radius.
        if (topLeft == topRight && topRight == bottomLeft && bottomLeft == bottomRight) {
            canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), topLeft, topLeft, paint)
        } else {
            // Android reads these as x,y pairs going clockwise from top-left, so bottom-right
            // comes before bottom-left.
            val outerRadii =
                floatArrayOf(
                    topLeft,
                    topLeft,
                    topRight,
                    topRight,
                    bottomRight,
                    bottomRight,
                    bottomLeft,
                    bottomLeft,
                )
            val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
            val path = Path()
            path.addRoundRect(rect, outerRadii, Path.Direction.CW)
            canvas.drawPath(path, paint)
        }
        return output
    }

    fun computeSize(input: Bitmap, size: Size): Long {
        // An original size keeps the input's own width and height.
        if (size.isOriginal) return u_2.b(input.width, input.height)

        val dstWidth = size.width
        val dstHeight = size.height
        // When both dimensions are in pixels, they are used exactly as given, without keeping the
        // input's aspect ratio.
        if (dstWidth is Dimension.Pixels && dstHeight is Dimension.Pixels) {
            return u_2.b(dstWidth.px, dstHeight.px)
        }

        // A bound that is not Dimension.Pixels becomes Int.MIN_VALUE. Because FILL takes the
        // larger ratio, the pixel bound decides the scale: a 400×200 input with a max width of 100
        // gives a multiplier of 0.25 and a 100×50 output.
        val maxWidth = (size.maxWidth as? Dimension.Pixels)?.px ?: Int.MIN_VALUE
        val maxHeight = (size.maxHeight as? Dimension.Pixels)?.px ?: Int.MIN_VALUE

        val multiplier = DecodeUtils.computeSizeMultiplier(
            srcWidth = input.width,
            srcHeight = input.height,
            dstWidth = maxWidth,
            dstHeight = maxHeight,
            scale = Scale.FILL,
        )
        return u_2.b(
            (input.width * multiplier).roundToInt(),
            (input.height * multiplier).roundToInt(),
        )
    }
}
