/*
 * Serializable holder of one event name, which decodes as empty when the field is absent.
 */
package com.obdavex.chat.feature.message.chat.presentation

import kotlinx.serialization.Serializable

@Serializable
internal data class ChatControlEventDto(
    val event: String = "",
)
