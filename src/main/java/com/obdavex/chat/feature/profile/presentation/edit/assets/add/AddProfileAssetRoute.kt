/*
 * Connects the add-asset ViewModel to its screen and to the system photo picker. UI state is
 * collected with lifecycle awareness, the requested asset type is pushed into the ViewModel, and
 * one-off events either navigate back after a save or show a snackbar on failure. The screen's
 * callbacks forward straight to ViewModel methods.
 */
package com.obdavex.chat.feature.profile.presentation.edit.assets.add

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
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
import com.obdavex.chat.feature.profile.model.ProfileAssetType
import kotlinx.coroutines.flow.collectLatest

@Composable
fun AddProfileAssetRoute(
  type: ProfileAssetType,
  onBack: () -> Unit,
  viewModel: AddProfileAssetViewModel = hiltViewModel()
) {
  val uiState by viewModel.uiState.collectAsStateWithLifecycle()
  val snackbarHostState = remember { SnackbarHostState() }
  // Resolved here during composition because stringResource is composable and cannot be called
  // inside the event-collecting coroutine below.
  val saveFailedMessage = stringResource(R.string.save_failed)
  // The picker allows at most three images; the chosen URIs are converted to strings before
  // reaching the ViewModel.
  val photoPickerLauncher = rememberLauncherForActivityResult(
    contract = ActivityResultContracts.PickMultipleVisualMedia(
      maxItems = 3
    )
  ) { uris ->
    viewModel.addPictures(uris.map { it.toString() })
  }
  // Keyed on type, so selectType runs once on entry and again only if the route is recomposed with
  // a different type.
  LaunchedEffect(type) {
    viewModel.selectType(type)
  }
  // Keyed on the ViewModel, so collection lasts as long as this instance; collectLatest cancels a
  // still-showing snackbar when a newer event arrives.
  LaunchedEffect(viewModel) {
    viewModel.events.collectLatest { event ->
      when (event) {
        AddProfileAssetEvent.Saved -> onBack()
        AddProfileAssetEvent.SaveFailed -> snackbarHostState.showAppSnackbar(saveFailedMessage)
      }
    }
  }
  // While the country picker is shown, system back closes it instead of leaving the screen.
  BackHandler(enabled = uiState.showCountryPicker) {
    viewModel.closeCountryPicker()
  }
  AddProfileAssetScreen(
    state = uiState,
    snackbarHostState = snackbarHostState,
    // Back navigation is ignored while a save is in progress.
    onBack = if (uiState.isSaving) ({ }) else onBack,
    onAreaChanged = viewModel::updateArea,
    onCityChanged = viewModel::updateCity,
    onCarModelChanged = viewModel::updateCarModel,
    onChoosePictures = {
      photoPickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    },
    onRemovePicture = viewModel::removePicture,
    onOpenCountryPicker = viewModel::openCountryPicker,
    onCloseCountryPicker = viewModel::closeCountryPicker,
    onCountryQueryChanged = viewModel::updateCountryQuery,
    onRetryCountries = viewModel::retryCountries,
    onCountrySelected = viewModel::selectCountry,
    onSave = viewModel::save
  )
}
