/*
 * Provides the Me page's composable entry: it takes a Hilt-injected view model, collects its UI
 * state, refreshes on every resume and hands state and callbacks to MeScreen. Null callbacks are
 * passed through unchanged.
 */
package com.obdavex.chat.feature.me.presentation

import androidx.compose.runtime.Composable
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

/**
 * “我”页路由入口。
 *
 * 负责注入 [MeViewModel]、收集 UI 状态并把各个 UI 事件回调转发给 [MeScreen] 渲染。
 */
@Composable
fun MeRoute(
    onLoginClick: (() -> Unit)? = null,
    onNavigateBehavior: ((String) -> Unit)? = null,
    onEditProfile: (() -> Unit)? = null,
    onWalletClick: (() -> Unit)? = null,
    onOrdersClick: (() -> Unit)? = null,
    onFavoritesClick: (() -> Unit)? = null,
    onSettingsClick: (() -> Unit)? = null,
    onHelpClick: (() -> Unit)? = null,
    onAccountCenterClick: (() -> Unit)? = null,
    viewModel: MeViewModel = hiltViewModel()
) {
    val state = viewModel.uiState.collectAsStateWithLifecycle().value

    // 页面进入 RESUMED 时刷新一次。
    LifecycleResumeEffect(viewModel) {
        // Keyed on viewModel, so a new view model instance restarts the effect.
        viewModel.refresh()
        // LifecycleResumeEffect requires this block; it is empty because a refresh has nothing to
        // undo on pause.
        onPauseOrDispose {}
    }

    // The arguments are positional, so their order must match MeScreen's parameter order.
    MeScreen(
        state,
        viewModel::retry,
        onLoginClick,
        onNavigateBehavior,
        onEditProfile,
        onWalletClick,
        onOrdersClick,
        onFavoritesClick,
        onSettingsClick,
        onHelpClick,
        onAccountCenterClick
    )
}
