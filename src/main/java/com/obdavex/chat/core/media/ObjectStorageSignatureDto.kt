/*
 * Converts a signature response into an ObjectStorageUpload. It throws when host, fileId or any
 * required field is blank or missing, and collects the fields into a map.
 */
package com.obdavex.chat.core.media

fun ObjectStorageSignatureResponse.toObjectStorageUpload(): ObjectStorageUpload {
    // Takes OSSAccessKeyId when present and falls back to accessid.
    val ossAccessKeyId = ossAccessKeyId ?: accessId
    if (host.isBlank() || fileId.isBlank() || key.isNullOrBlank() || policy.isNullOrBlank() || ossAccessKeyId.isNullOrBlank() || signature.isNullOrBlank() || callback.isNullOrBlank()) throw IllegalStateException("Upload signature is incomplete")
    val fields = buildMap {
        put("key", key)
        put("policy", policy)
        put("OSSAccessKeyId", ossAccessKeyId)
        put("signature", signature)
        put("callback", callback)
        // dir is optional and is left out when null or blank.
        dir?.takeIf { it.isNotBlank() }?.let { put("dir", it) }
    }
    return ObjectStorageUpload(host = host, fileId = fileId, url = url.orEmpty(), fields = fields)
}
