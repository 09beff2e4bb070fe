/*
 * Models a screen's load state; because T is covariant, the Nothing-typed cases fit any
 * UiState<T>.
 */
package ui.state

import com.obdavex.chat.core.network.ApiError

sealed interface UiState<out T> {
    data object Initial : UiState<Nothing>
    data object Loading : UiState<Nothing>
    data class Content<out T>(val value: T) : UiState<T>
    data object Empty : UiState<Nothing>
    data class Error(val error: ApiError) : UiState<Nothing>
}
