/*
 * Coil target that sizes a loaded image and puts it into a DeferredImageDrawable inside a
 * TextView's text, then lays the view out again.
 */
package com.obdavex.chat.feature.message.systemnotice.presentation

import android.widget.TextView
import coil3.Image
import coil3.asDrawable
import coil3.target.Target

internal class NoticeHtmlImageListener(
    private val view: TextView,
    private val target: DeferredImageDrawable
) : Target {
    // Scales the loaded image to the view's content width, keeping its aspect ratio, and redraws the text.
    override fun onSuccess(result: Image) {
        val drawable = result.asDrawable(view.resources)
        val viewWidth = (view.width - view.paddingLeft - view.paddingRight)
        // Before the view has been measured, falls back to the screen width.
        val availableWidth = viewWidth.takeIf { it > 0 } ?: view.resources.displayMetrics.widthPixels
        val sourceWidth = result.width.coerceAtLeast(1)
        val sourceHeight = result.height.coerceAtLeast(1)
        val targetWidth = minOf(sourceWidth, availableWidth)
        // Never upscales: 2000x1000 in 1000px becomes 1000x500, while 400x300 stays 400x300.
        val targetHeight = (targetWidth.toFloat() / sourceWidth * sourceHeight).toInt()

        drawable.setBounds(0, 0, targetWidth, targetHeight)
        target.drawable = drawable
        target.setBounds(0, 0, targetWidth, targetHeight)
        // Setting the same text again makes the view re-measure the image span.
        view.text = view.text
        view.requestLayout()
    }
}
