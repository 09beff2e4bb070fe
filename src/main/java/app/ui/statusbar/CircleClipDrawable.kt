/*
 * Wraps another drawable and draws it clipped to a circle centred on the current bounds. The
 * circle's actual radius is half of `radius`. Alpha, colour filter and opacity are passed straight
 * through to the wrapped drawable. Each bounds change both resizes the wrapped drawable and
 * rebuilds the clip.
 */
package app.ui.statusbar

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.Drawable

class CircleClipDrawable(
    private val drawable: Drawable,
    private val radius: Float,
) : Drawable() {
    /**
     * Until bounds are set, the circle sits at the origin. For example, radius 48f clips to a
     * 24-pixel circle around (0, 0).
     */
    private val clipPath = Path().apply {
        addCircle(
            0f,
            0f,
            radius / 2f,
            Path.Direction.CW,
        )
    }

    override fun draw(canvas: Canvas) {
        // Saving and restoring to this count keeps the circular clip from leaking into whatever
        // the caller draws on the canvas afterwards.
        val saveCount = canvas.save()
        canvas.clipPath(clipPath)
        drawable.draw(canvas)
        canvas.restoreToCount(saveCount)
    }

    override fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return drawable.opacity
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        drawable.bounds = bounds
        // Rebuild the circle around the new center so repeated bound changes don't accumulate offsets
        clipPath.reset()
        clipPath.addCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius / 2f, Path.Direction.CW)
    }
}
