/*
 * Immutable pair of flags for avatar and identity verification, both false by default.
 */
package com.obdavex.chat.feature.me.presentation.authentication

data class ProfileAuthenticationUiState(
    val isAvatarVerified: Boolean = false,
    val isIdentityVerified: Boolean = false,
)
