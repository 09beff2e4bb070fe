/*
 * Stands in for a drawable assigned later, forwarding draw, alpha and color filter calls to it and
 * doing nothing while it is null.
 */
package com.obdavex.chat.feature.message.systemnotice.presentation

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class DeferredImageDrawable : Drawable() {
    var drawable: Drawable? = null

    override fun draw(canvas: Canvas) {
        // Bounds are copied on each draw, so a drawable set after layout still fills this area.
        drawable?.let { current ->
            current.bounds = bounds
            current.draw(canvas)
        }
    }

    override fun setAlpha(alpha: Int) {
        drawable?.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable?.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
