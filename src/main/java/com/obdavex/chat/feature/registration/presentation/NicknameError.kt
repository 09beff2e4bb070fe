package com.obdavex.chat.feature.registration.presentation

/**
 * Stateless marker: every instance equals every other.
 */
data object NicknameError
