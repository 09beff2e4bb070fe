/*
 * Pure helpers for the Me screen: a four-row cap on rows of strings, and a lookup from each
 * MeErrorType to its message string resource.
 */
package com.obdavex.chat.feature.me.presentation

import androidx.annotation.StringRes
import com.obdavex.chat.R

internal fun hasMoreThanFourRows(rows: List<List<String>>): Boolean {
    return rows.size > 4
}

@StringRes
internal fun MeErrorType.getErrorMessageRes(): Int {
    return when (this) {
        MeErrorType.NetworkError -> R.string.networkError
        MeErrorType.TimeoutError -> R.string.timeoutError
        MeErrorType.ServerError -> R.string.serverError
        MeErrorType.InvalidResponseError -> R.string.invalidResponseError
        MeErrorType.UnknownError -> R.string.unknownError
    }
}

/**
 * With six rows this returns the first four, the case where hasMoreThanFourRows is true; with
 * fewer it returns all of them.
 */
internal fun firstFourRows(rows: List<List<String>>): List<List<String>> {
    return rows.take(4)
}
