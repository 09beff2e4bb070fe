/*
 * Lists the ways an asset upload can fail; only Server carries a message, and that message may be
 * null.
 */
package com.obdavex.chat.feature.profile.presentation.edit

sealed interface AssetUploadState {
    data object Network : AssetUploadState

    data object Timeout : AssetUploadState

    data object InvalidResponse : AssetUploadState

    data class Server(val message: String?) : AssetUploadState

    data object Unknown : AssetUploadState
}
