package com.obdavex.chat.feature.auth.infrastructure.thirdparty

import app.auth.ThirdPartyLoginRequest

/** 第三方登录结果。 */
internal sealed interface ThirdPartyLoginResult {
    /** Authorized 第三方授权已完成，携带授权凭据。 */
    data class Authorized(val credential: ThirdPartyLoginRequest) : ThirdPartyLoginResult
    /** Cancelled 用户取消。 */
    data object Cancelled : ThirdPartyLoginResult
    /** Failed 授权失败。 */
    data object Failed : ThirdPartyLoginResult
    /** Unavailable 当前环境无法启动该渠道授权。 */
    data class Unavailable(
        val reason: ThirdPartyLoginUnavailableReason
    ) : ThirdPartyLoginResult
}
