package com.obdavex.chat.feature.auth.model

/**
 * How the user signs in with a code: to a phone number or to an email address.
 */
enum class LoginType {
    Phone,
    Email,
}
