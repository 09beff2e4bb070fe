package com.obdavex.chat.feature.message.search.data.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

/**
 * Only code is required; a missing error or data decodes as null.
 */
@Serializable
data class MessageSearchResponseDto(
    override val code: Int,
    override val error: String? = null,
    val data: MessageSearchDataDto? = null
) : AppVersionInfo
