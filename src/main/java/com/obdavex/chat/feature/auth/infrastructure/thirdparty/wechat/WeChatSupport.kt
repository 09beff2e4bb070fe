/*
 * Holds two helpers for the WeChat login: an installed-package check and wrapping an authorization
 * code as an Authorized result.
 */
package com.obdavex.chat.feature.auth.infrastructure.thirdparty.wechat

import android.content.Context
import android.content.pm.PackageManager
import app.auth.ThirdPartyLoginRequest
import com.obdavex.chat.feature.auth.infrastructure.thirdparty.ThirdPartyLoginResult

internal object WeChatSupport {
    fun isAppInstalled(
        context: Context,
        packageName: String,
    ): Boolean {
        return try {
            // Flags of 0 request no extra package details, and a missing or invisible package
            // throws NameNotFoundException, which returns false.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (_: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun authCodeResult(code: String): ThirdPartyLoginResult {
        return ThirdPartyLoginResult.Authorized(
            ThirdPartyLoginRequest.WeChatLogin(authorizationCode = code),
        )
    }
}
