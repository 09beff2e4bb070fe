/*
 * Wraps a response body so that it reports a UTF-8 content type, while its length and bytes come
 * unchanged from the delegate.
 */
package com.obdavex.chat.core.network

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSource

class Utf8ResponseBody(
    private val delegate: ResponseBody,
    private val utf8ContentType: MediaType,
) : ResponseBody() {
    override fun contentLength(): Long = delegate.contentLength()

    override fun contentType(): MediaType = utf8ContentType

    override fun source(): BufferedSource = delegate.source()
}
