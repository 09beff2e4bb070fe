/*
 * Holds list items plus separate flags and errors for initial load, refresh and append, so each
 * phase can fail on its own.
 */
package ui.state

import com.obdavex.chat.core.network.ApiError

data class ListUiState<T>(
    val items: List<T> = emptyList(),

    val isInitialLoading: Boolean = false,
    val initialError: ApiError? = null,

    val isRefreshing: Boolean = false,
    val refreshError: ApiError? = null,

    val isAppending: Boolean = false,
    val appendError: ApiError? = null,

    val canAppend: Boolean = true,
)
