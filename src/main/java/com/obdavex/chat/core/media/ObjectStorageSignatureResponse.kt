/*
 * Models the upload-signature payload. Every property has a default, so missing keys decode as
 * blank or null, and completeness is checked only during conversion.
 */
package com.obdavex.chat.core.media

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serialization.FlexibleStringSerializer

@Serializable
data class ObjectStorageSignatureResponse(
    val host: String = "",
    @Serializable(with = FlexibleStringSerializer::class) val fileId: String = "",
    val url: String? = null,
    val key: String? = null,
    val policy: String? = null,
    @SerialName("OSSAccessKeyId") val ossAccessKeyId: String? = null,
    @SerialName("accessid") val accessId: String? = null,
    val signature: String? = null,
    val callback: String? = null,
    val dir: String? = null,
    @Serializable(with = FlexibleStringSerializer::class) val expire: String = "",
)
