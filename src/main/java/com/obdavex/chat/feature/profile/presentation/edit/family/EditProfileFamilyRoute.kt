/*
 * Binds the family-edit screen to its view model. It collects state in a lifecycle-aware way and
 * hands user actions (retry, text edits, save) to view model methods. It also reacts to one-shot
 * save results by going back on success or showing a snackbar on failure. All strings are resolved
 * here for the stateless long-text screen.
 */
package com.obdavex.chat.feature.profile.presentation.edit.family

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.showAppSnackbar
import editprofile.EditProfileLongTextScreen
import kotlinx.coroutines.flow.collectLatest

/** 「修改家庭」 Route。 */
@Composable
fun EditProfileFamilyRoute(
    onBack: () -> Unit,
    viewModel: EditProfileFamilyViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Remembered so one host survives recomposition and is shared by the event handler and the
    // screen.
    val snackbar = remember { SnackbarHostState() }
    // Resolved during composition because stringResource is composable and cannot be called inside
    // the effect's coroutine.
    val saveFailedMessage = stringResource(R.string.common_error_unknown_retry)

    // Keyed on the view model, so collection restarts only when the instance changes.
    LaunchedEffect(viewModel) {
        // collectLatest cancels a still-running handler, such as a pending snackbar, when a newer
        // event arrives.
        viewModel.eventFlow.collectLatest { event ->
            when (event) {
                EditProfileFamilySaveResult.EditProfileFamilySaved -> onBack()
                EditProfileFamilySaveResult.EditProfileFamilySaveFailed ->
                    snackbar.showAppSnackbar(saveFailedMessage)
            }
        }
    }

    // 收集字符串资源再传下游 —— screen 是无 ViewModel 的纯展示层。
    EditProfileLongTextScreen(
        title = stringResource(R.string.mine_edit_section_family_title),
        hint = stringResource(R.string.mine_edit_section_family_hint),
        minimumText = stringResource(R.string.mine_edit_field_family_placeholder),
        tooShortText = stringResource(R.string.mine_edit_field_family_min_length_error),
        text = state.text,
        isLoading = state.isLoading,
        status = state.loadError,
        isSaving = state.isSaving,
        isTooShort = state.showTooShortError,
        snackbarHostState = snackbar,
        onBack = onBack,
        onRetry = viewModel::retryLoad,
        onTextChanged = viewModel::setText,
        onSave = viewModel::save,
    )
}
