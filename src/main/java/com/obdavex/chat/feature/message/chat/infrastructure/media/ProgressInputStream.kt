/*
 * Counts bytes pulled through the wrapped stream and reports them as a whole percentage of
 * totalSize. The callback fires only when that percentage changes. Both read overloads feed one
 * shared counter, and end-of-stream reads report nothing.
 */
package com.obdavex.chat.feature.message.chat.infrastructure.media

import java.io.FilterInputStream
import java.io.InputStream

internal class ProgressInputStream(
    private val delegate: InputStream,
    private val totalSize: Long,
    private val onProgress: (Int) -> Unit,
) : FilterInputStream(delegate) {
    private var bytesRead = 0L
    /**
     * Starts at -1 so that the first successful read always reports, even at 0%.
     */
    private var lastPercent = -1

    private fun reportProgress(count: Int) {
        bytesRead += count
        // A non-positive total always reports 0. For example, 250 of 1000 bytes gives 25.
        val percent = if (totalSize <= 0L) {
            0
        } else {
            ((bytesRead * 100L) / totalSize).toInt()
        }
        if (percent != lastPercent) {
            lastPercent = percent
            // The clamp keeps reads past totalSize from reporting over 100.
            onProgress(percent.coerceIn(0, 100))
        }
    }

    override fun read(): Int {
        val value = super.read()
        if (value >= 0) {
            reportProgress(1)
        }
        return value
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        val count = super.read(buffer, offset, length)
        if (count > 0) {
            reportProgress(count)
        }
        return count
    }
}
