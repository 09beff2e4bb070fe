/*
 * Asks for UTF-8 on both sides of an exchange. It adds Accept-Charset and rewrites the
 * Content-Type of a textual request body. It then wraps a textual response body in
 * Utf8ResponseBody carrying a UTF-8 media type. Utf8MediaTypes decides what counts as textual.
 */
package com.obdavex.chat.core.network

import com.obdavex.chat.core.network.Utf8MediaTypes.isTextual
import com.obdavex.chat.core.network.Utf8MediaTypes.toUtf8
import java.nio.charset.StandardCharsets
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Response

@Singleton
class Utf8Interceptor @Inject constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder().header(
            "Accept-Charset",
            StandardCharsets.UTF_8.name(),
        )

        // Only the header changes and the body bytes are sent as they are; a missing body, a
        // missing type or a non-textual type leaves Content-Type untouched.
        request.body
            ?.contentType()
            ?.takeIf { isTextual(it) }
            ?.let { requestBuilder.header("Content-Type", toUtf8(it).toString()) }

        val response = chain.proceed(requestBuilder.build())
        val responseBodyValue = response.body
        // The early return hands back the original response for typeless or non-textual bodies.
        val bodyType = responseBodyValue.contentType()
            ?.takeIf { isTextual(it) }
            ?: return response

        // newBuilder keeps the status and headers, so only the body object is swapped.
        return response.newBuilder()
            .body(Utf8ResponseBody(responseBodyValue, toUtf8(bodyType)))
            .build()
    }
}
