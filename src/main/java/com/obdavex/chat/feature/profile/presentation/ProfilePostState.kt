/*
 * Holds one paged post list, with separate loading and error flags for its first load and for
 * appending.
 */
package com.obdavex.chat.feature.profile.presentation

import app.profile.ProfilePost

data class ProfilePostState(
    val items: List<ProfilePost> = emptyList(),
    val isInitialLoading: Boolean = false,
    val initialError: ProfileError? = null,
    val isAppending: Boolean = false,
    val appendError: ProfileError? = null,
    val canAppend: Boolean = true,
    val hasLoaded: Boolean = false,
)
