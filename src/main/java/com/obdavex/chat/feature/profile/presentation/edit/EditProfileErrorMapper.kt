/*
 * Maps network ApiError values onto the AssetUploadState the profile edit screen uses; only
 * Failure passes its server message through, and HttpError becomes a Server state with no message.
 */
package com.obdavex.chat.feature.profile.presentation.edit

import com.obdavex.chat.core.network.ApiError

/**
 * Slot 0 is where buildPhotoSlots puts the avatar, and 9 equals its default slot count.
 */
const val AVATAR_SLOT = 0
const val MAX_PHOTO_SLOTS = 9

fun toEditState(error: ApiError): AssetUploadState = mapResultToEditState(error)

fun mapResultToEditState(error: ApiError): AssetUploadState = when (error) {
    ApiError.Network -> AssetUploadState.Network
    ApiError.Timeout -> AssetUploadState.Timeout
    ApiError.InvalidResponse -> AssetUploadState.InvalidResponse
    is ApiError.Failure -> AssetUploadState.Server(error.message)
    is ApiError.HttpError -> AssetUploadState.Server(null)
    // Unknown and TokenExpired both map to Unknown.
    is ApiError.Unknown,
    ApiError.TokenExpired -> AssetUploadState.Unknown
}
