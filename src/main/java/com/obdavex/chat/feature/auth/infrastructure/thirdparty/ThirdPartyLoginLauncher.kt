/*
 * Routes a third-party login to the provider registered for the chosen channel. Providers are
 * built once with the application context and indexed by their own channel, and a later provider
 * replaces an earlier one with the same channel. Every path returns a result.
 */
package com.obdavex.chat.feature.auth.infrastructure.thirdparty

import android.app.Activity
import android.content.Context
import com.obdavex.chat.feature.auth.infrastructure.thirdparty.google.GoogleLoginProvider
import com.obdavex.chat.feature.auth.infrastructure.thirdparty.wechat.WeChatLoginProvider
import com.obdavex.chat.feature.auth.model.ThirdPartyLoginChannel

/** 具体 App 通过这里把各渠道登录请求转发给用户选择对应渠道的登录器。 */
internal class ThirdPartyLoginLauncher(
    context: Context
) {
    // providers 各渠道对应的登录实现，按渠道索引。
    private val providers: Map<ThirdPartyLoginChannel, ThirdPartyLoginProvider> =
        listOf(
            GoogleLoginProvider(context.applicationContext),
            WeChatLoginProvider(context.applicationContext)
        ).associateBy { it.channel }

    /** 将用户选择的第三方渠道登录请求转发至具体的登录器，渠道不支持或登录器未给出结果时返回不可用。 */
    suspend fun launch(
        channel: ThirdPartyLoginChannel,
        activity: Activity,
        onExternalRequestDispatched: () -> Unit
    ): ThirdPartyLoginResult {
        // A channel with no registered provider yields Unavailable with reason Unsupported.
        val provider = providers[channel] ?: return ThirdPartyLoginResult.Unavailable(
            reason = ThirdPartyLoginUnavailableReason.Unsupported
        )
        // A provider that returns null is also reported as Unsupported, so callers cannot tell it
        // apart from a missing provider.
        return provider.login(activity, onExternalRequestDispatched) ?: ThirdPartyLoginResult.Unavailable(
            reason = ThirdPartyLoginUnavailableReason.Unsupported
        )
    }
}
