/*
 * Only the type "G" has an effect. The shared store is updated first, and then the chat repository
 * is told that beauty is enabled.
 */
package com.obdavex.chat.app.message

import app.beauty.BeautySettings
import store.ChatStore
import com.obdavex.chat.feature.message.chat.data.ChatRepository
import com.obdavex.chat.feature.registration.data.BeautyInitializer
import javax.inject.Inject

/**
 * 类型为 "G" 时开启美颜设置，并同步到聊天数据。
 */
class GuestLoginHandler @Inject constructor(
    private val store: ChatStore,
    private val chatRepository: ChatRepository
) : BeautyInitializer {
    override suspend fun initialize(type: String) {
        if (type != GUEST_TYPE) return
        // The store is written before the report. If reportBeautyEnabled throws, beauty stays
        // enabled locally.
        store.updateBeautySettings(BeautySettings.ofEnabled(enabled = true))
        chatRepository.reportBeautyEnabled(enabled = true)
    }

    private companion object {
        const val GUEST_TYPE = "G"
    }
}
