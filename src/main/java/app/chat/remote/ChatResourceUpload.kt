/*
 * Immutable value grouping an upload's host, file id, URL and string fields.
 */
package app.chat.remote

data class ChatResourceUpload(
    val host: String,
    val fileId: String,
    val url: String,
    val fields: Map<String, String>,
)
