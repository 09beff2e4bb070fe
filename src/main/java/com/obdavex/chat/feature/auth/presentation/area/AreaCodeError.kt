/*
 * UI load errors: a server message to show, or a generic fallback.
 */
package com.obdavex.chat.feature.auth.presentation.area

sealed interface AreaCodeError {
    data class Api(val message: String) : AreaCodeError
    data object Generic : AreaCodeError
}
