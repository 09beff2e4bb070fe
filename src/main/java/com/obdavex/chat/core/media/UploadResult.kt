package com.obdavex.chat.core.media

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

private const val UPLOAD_SUCCESS_CODE = 10000

/** The storage callback's answer to an upload. */
sealed interface UploadResult {
    data object Success : UploadResult

    data class Rejected(val reason: String?) : UploadResult

    data object Invalid : UploadResult
}

/**
 * The callback answers with the app's envelope: code 10000 accepts the file, any other code
 * rejects it with the "error" text; a body without a numeric code cannot be read.
 */
fun Json.parseUploadResponse(body: String): UploadResult {
    val envelope = runCatching { parseToJsonElement(body).jsonObject }.getOrNull() ?: return UploadResult.Invalid
    val code = runCatching { envelope["code"]?.jsonPrimitive?.intOrNull }.getOrNull() ?: return UploadResult.Invalid
    if (code == UPLOAD_SUCCESS_CODE) return UploadResult.Success
    return UploadResult.Rejected(runCatching { envelope["error"]?.jsonPrimitive?.contentOrNull }.getOrNull())
}
