package com.obdavex.chat.feature.auth.infrastructure.thirdparty

/** Why a third-party sign-in could not start here. */
internal enum class ThirdPartyLoginUnavailableReason {
    Unsupported,
    NotConfigured,
    ProviderAppNotInstalled,
    NoCredential,
}
