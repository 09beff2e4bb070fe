package com.obdavex.chat.feature.settings.presentation.about

/**
 * 关于模块界面状态
 */
data class AboutUiState(
    val info1: String = "",
    val info2: String = ""
)
