/*
 * Accepts http or https in any letter case with a non-blank host; input that fails to parse, such
 * as "a b", yields false.
 */
package app.payment

import java.net.URI

internal fun isValidUrl(value: String): Boolean =
    runCatching {
        val uri = URI(value)
        val scheme = uri.scheme.orEmpty()
        (scheme.equals("https", ignoreCase = true) || scheme.equals("http", ignoreCase = true)) &&
            !uri.host.isNullOrBlank()
    }.getOrDefault(false)
