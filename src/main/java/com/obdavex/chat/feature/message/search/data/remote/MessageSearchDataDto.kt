package com.obdavex.chat.feature.message.search.data.remote

import kotlinx.serialization.Serializable

/**
 * Both fields have defaults, so payloads omitting either still decode.
 */
@Serializable
data class MessageSearchDataDto(
    val searchMode: String = "",
    val list: List<MessageSearchUserDto>? = null
)
