/*
 * Holds an upload's host, file id, url and form fields.
 */
package com.obdavex.chat.core.media

data class ObjectStorageUpload(
    val host: String,
    val fileId: String,
    val url: String,
    val fields: Map<String, String>,
)
