package com.obdavex.chat.core.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ApiEnvelope<T>(
    override val code: Int,
    @SerialName("error")
    val message: String? = null,
    val data: T? = null,
) : AppVersionInfo {
    /**
     * The version name is whatever arrived in the "error" field.
     */
    override val versionName: String?
        get() = message
}
