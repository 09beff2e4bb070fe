package com.obdavex.chat.feature.me.presentation

/** Why the Me tab's profile failed to load; each kind has its own message. */
sealed interface MeErrorType {
    data object NetworkError : MeErrorType
    data object TimeoutError : MeErrorType
    data object ServerError : MeErrorType
    data object InvalidResponseError : MeErrorType
    data object UnknownError : MeErrorType
}
