/*
 * Builds upload-ready JPEG bytes from an image source in three passes. It first reads only the
 * bounds, then decodes at a power-of-two sample size, then scales exactly to the edge limit before
 * compressing. The source is opened twice because each decode uses up its stream.
 */
package com.obdavex.chat.core.media

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 * Turns a picked image (content or file URI, or a plain path) into JPEG bytes for upload, scaled
 * down so that its longer side is at most MAX_EDGE pixels.
 */
class ImageUploadPreparer(
    private val context: Context,
) {
    fun prepareImageBytes(source: String): ByteArray {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        open(source).use { BitmapFactory.decodeStream(it, null, bounds) }
        var sampleSize = 1
        // Halves until the sampled longest side is at most twice MAX_EDGE. For 8000x6000, 8000 and
        // then 4000 exceed 3840, so sampleSize becomes 4 and the decode is about 2000x1500. If the
        // bounds pass failed, outWidth is -1 and the loop does not run.
        while (maxOf(bounds.outWidth, bounds.outHeight) / sampleSize > MAX_EDGE * 2) {
            sampleSize *= 2
        }
        val decoded = open(source).use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sampleSize })
        } ?: throw IOException("Unable to decode selected image")
        val longest = maxOf(decoded.width, decoded.height)
        // Keeps the aspect ratio with integer division. A 2000x1500 bitmap becomes 2000*1920/2000
        // by 1500*1920/2000, which is 1920x1440.
        val bitmap = if (longest > MAX_EDGE) {
            Bitmap.createScaledBitmap(
                decoded,
                decoded.width * MAX_EDGE / longest,
                decoded.height * MAX_EDGE / longest,
                true,
            )
        } else {
            decoded
        }
        return ByteArrayOutputStream().use { output ->
            check(bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, output)) { "Unable to encode image" }
            output.toByteArray()
        }
    }

    /**
     * A string with no scheme is read as a file path. A file URI with no path fails
     * requireNotNull. A null stream from the resolver becomes an IOException.
     */
    private fun open(source: String): InputStream {
        val uri = Uri.parse(source)
        return when (uri.scheme) {
            null -> File(source).inputStream()
            ContentResolver.SCHEME_FILE -> File(requireNotNull(uri.path)).inputStream()
            else -> context.contentResolver.openInputStream(uri)
        } ?: throw IOException("Unable to read selected image")
    }

    private companion object {
        const val MAX_EDGE = 1920
        const val JPEG_QUALITY = 85
    }
}
