package com.obdavex.chat.feature.message.call.infrastructure.rtc

/** RTC user ids arrive as the server sent them; surrounding blanks don't make another user. */
internal object UserIdMatcher {
    fun isSameUserId(expected: String?, actual: String?): Boolean =
        !expected.isNullOrBlank() && expected.trim() == actual?.trim()
}
