package com.obdavex.chat.feature.auth.presentation.login

/** Why the entered phone number or email address was not sent. */
sealed interface LoginInputError {
    data object InvalidPhone : LoginInputError

    data object InvalidEmail : LoginInputError
}
