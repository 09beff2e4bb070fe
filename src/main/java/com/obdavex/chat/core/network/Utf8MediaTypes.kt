/*
 * Helpers that pick out text-like media types and rewrite their charset to UTF-8.
 */
package com.obdavex.chat.core.network

import kotlin.text.Regex
import kotlin.text.RegexOption
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

object Utf8MediaTypes {
    private val charsetPattern = Regex(
        pattern = ";\\s*charset\\s*=\\s*(?:\"[^\"]*\"|[^;]*)",
        option = RegexOption.IGNORE_CASE,
    )

    // Media types whose bodies are treated as text.
    fun isTextual(mediaType: MediaType): Boolean {
        return mediaType.type == "text" ||
            mediaType.subtype == "json" ||
            mediaType.subtype.endsWith("+json") ||
            mediaType.subtype == "xml" ||
            mediaType.subtype.endsWith("+xml") ||
            mediaType.subtype == "x-www-form-urlencoded" ||
            mediaType.subtype == "javascript"
    }

    // Drops any existing charset parameter and declares UTF-8 instead.
    fun toUtf8(mediaType: MediaType): MediaType {
        // The pattern removes each charset parameter, quoted or not, up to the next semicolon. For
        // example, application/json;charset="latin1"; x=y becomes application/json; x=y, and then
        // application/json; x=y; charset=utf-8.
        val updated = mediaType.toString()
            .replace(charsetPattern, "")
            .trim()
        return "$updated; charset=utf-8".toMediaType()
    }
}
