package com.obdavex.chat.feature.auth.model

/**
 * The third-party accounts the login entry offers.
 */
enum class ThirdPartyLoginChannel {
    Google,
    WeChat,
}
