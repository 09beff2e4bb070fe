/*
 * Sealed set of third-party sign-in requests; each subtype fixes its own channel, so a `when` over
 * the subtypes is exhaustive.
 */
package app.auth

import com.obdavex.chat.feature.auth.model.ThirdPartyLoginChannel

sealed interface ThirdPartyLoginRequest {
    val channel: ThirdPartyLoginChannel

    data class WeChatLogin(
        val authorizationCode: String,
    ) : ThirdPartyLoginRequest {

        override val channel: ThirdPartyLoginChannel = ThirdPartyLoginChannel.WeChat
    }

    /**
     * Unlike WeChat's single authorization code, Google carries a token, profile fields and a
     * nonce.
     */
    data class GoogleLogin(
        val idToken: String,
        val providerUserId: String,
        val email: String,
        val displayName: String,
        val nonce: String,
    ) : ThirdPartyLoginRequest {

        override val channel: ThirdPartyLoginChannel = ThirdPartyLoginChannel.Google
    }
}
