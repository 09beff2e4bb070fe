/*
 * Converts an account settings response into AccountInfo, trimming each contact string and
 * treating null ones as empty.
 */
package settings.remote

import account.model.AccountInfo

internal fun AccountSettingsResponseDto.toAccountSettings(): AccountInfo {
    // A null map throws here rather than producing a blank account.
    val payload = map ?: throw IllegalStateException("Account settings payload is missing")
    return AccountInfo(
        mobile = payload.mobile.orEmpty().trim(),
        weChat = payload.weixin.orEmpty().trim(),
        appleEmail = payload.appleEmail.orEmpty().trim(),
        email = payload.email.orEmpty().trim(),
        showResumeSingle = payload.showResumeSingle,
    )
}
