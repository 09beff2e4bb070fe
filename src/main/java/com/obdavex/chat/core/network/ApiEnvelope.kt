package com.obdavex.chat.core.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiEnvelope<T>(
    override val code: Int,
    @SerialName("error")
    val message: String? = null,
    val data: T? = null,
) : AppVersionInfo {
    /**
     * The error text is whatever arrived in the "error" field.
     */
    override val error: String?
        get() = message
}
