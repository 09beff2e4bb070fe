package util

/**
 * A full address is used as it is; a stored path is joined to [baseUrl] with exactly one '/'
 * between them. A blank path gives "".
 */
fun resolveUrl(path: String, baseUrl: String): String {
    val trimmed = path.trim()
    if (trimmed.isEmpty() || trimmed.contains("://")) return trimmed
    return "${baseUrl.trimEnd('/')}/${trimmed.trimStart('/')}"
}
