/*
 * Draws a centered Material 3 top bar in which one contentColor tints the title, the back button
 * and the action icons alike.
 */
package com.obdavex.chat.core.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * 统一的页面顶部标题栏
 *
 * @param title 标题文字（字号18，Medium）
 * @param onBackClick 返回按钮点击回调，为 null 时不显示返回按钮
 * @param modifier 作用于标题栏容器
 * @param backButtonEnabled 返回按钮是否可用
 * @param containerColor 顶部栏背景色
 * @param contentColor 标题、返回按钮和操作按钮颜色
 * @param actions 顶部栏右侧操作按钮
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppTopBar(
    title: String,
    onBackClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    backButtonEnabled: Boolean = true,
    containerColor: Color = Color.White,
    contentColor: Color = Color(0xFF222222),
    actions: @Composable RowScope.() -> Unit = {},
) {
    // contentColor is set directly on the Text and the back button and is also passed through the
    // bar colors, so content in the actions slot picks it up as the action icon color.
    CenterAlignedTopAppBar(
        modifier = modifier,
        title = {
            androidx.compose.material3.Text(
                text = title,
                color = contentColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
            )
        },
        navigationIcon = {
            if (onBackClick != null) {
                // Composed only when onBackClick is non-null; a null callback leaves the
                // navigation slot empty, while backButtonEnabled only greys out a button that is
                // shown.
                AppBackButton(
                    onClick = onBackClick,
                    enabled = backButtonEnabled,
                    tint = contentColor,
                )
            }
        },
        actions = actions,
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = containerColor,
            navigationIconContentColor = contentColor,
            titleContentColor = contentColor,
            actionIconContentColor = contentColor,
        ),
    )
}
