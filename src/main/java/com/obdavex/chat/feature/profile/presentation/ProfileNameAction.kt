/*
 * Zero-argument callback that passes the profile post's postId to onName when invoked.
 */
package com.obdavex.chat.feature.profile.presentation

import app.profile.ProfilePost

internal class ProfileNameAction(
    private val onName: (String) -> Unit,
    private val profile: ProfilePost
) : () -> Unit {
    override fun invoke() { onName(profile.postId) }
}
