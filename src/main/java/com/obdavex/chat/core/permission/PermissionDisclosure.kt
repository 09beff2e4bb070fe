package com.obdavex.chat.core.permission

import androidx.annotation.StringRes
import androidx.compose.runtime.Immutable

/**
 * 权限说明文案：标题与正文的资源 ID。
 *
 * Two disclosures are equal only when both resource IDs match.
 */
@Immutable
data class PermissionDisclosure(
    @StringRes val titleRes: Int,
    @StringRes val messageRes: Int,
)
