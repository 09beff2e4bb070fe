/*
 * Crops a bitmap to a circle whose diameter is the input's shorter side. The circle is drawn onto
 * a new square bitmap with the paint from newPaint, and the target size argument does not change
 * the output.
 */
package app.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.graphics.createBitmap
import app.size.Size
import coil3.util.b_2
import kotlin.math.min

/** A [Transformation] that crops an image into a circle. */
class CircleCropTransformation : Transformation() {

    /**
     * The key is only the class name, so all instances are equal under Transformation.equals.
     */
    override val cacheKey: String = CircleCropTransformation::class.qualifiedName.toString()

    override suspend fun transform(input: Bitmap, size: Size): Bitmap? {
        // This local value hides the size parameter; for example, a 300×200 input gives a 200×200
        // output and a radius of 100.
        val size = min(input.width, input.height)
        val output = createBitmap(size, size, b_2.d(input))

        val canvas = Canvas(output)
        val paint = input.newPaint(size, size)

        val radius = size / 2f
        canvas.drawCircle(radius, radius, radius, paint)
        return output
    }
}
