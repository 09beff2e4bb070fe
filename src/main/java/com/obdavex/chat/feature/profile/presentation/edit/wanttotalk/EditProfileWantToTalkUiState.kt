package com.obdavex.chat.feature.profile.presentation.edit.wanttotalk

import com.obdavex.chat.feature.profile.presentation.edit.AssetUploadState

/**
 * 编辑资料「TA 想聊」页 UI 状态。
 *
 * @property text 当前输入文字。
 * @property isLoading 是否正在从服务端加载。
 * @property loadError 加载失败类型（null 表示无错误）。
 * @property isSaving 是否正在保存（控制保存按钮 loading 态）。
 * @property showTooShortError 校验失败标记（内容过短）。
 */
data class EditProfileWantToTalkUiState(
    val text: String = "",
    val isLoading: Boolean = true,
    val loadError: AssetUploadState? = null,
    val isSaving: Boolean = false,
    val showTooShortError: Boolean = false,
)
