package com.obdavex.chat.feature.message.call.domain

/**
 * A voice or a video call; value is the type the server and the call route carry (0 voice, 1 video),
 * requestSignal the IM control message that offers it.
 */
enum class CallType(val value: Int, val requestSignal: String) {
    Voice(0, "REQ_VOICECALL"),
    Video(1, "REQ_VIDEOCALL"),
    ;

    companion object {
        fun fromValue(value: Int): CallType = if (value == Video.value) Video else Voice

        fun fromCode(code: Int): CallType = fromValue(code)
    }
}
