/*
 * Drives a multi-step registration form. RegistrationShellRoute collects the view model's state,
 * applies the country chosen on a separate picker screen, and binds each view model method to a
 * callback of the stateless RegistrationShell. RegistrationShell shows a loading view, a load
 * error with retry, or the screen for the current step, under a top bar with progress and a back
 * button. Two extension functions turn submit and load errors into display strings. The avatar
 * step is a slot that receives the same view model instance, so it shares the profile built by the
 * earlier steps.
 */
package com.obdavex.chat.feature.registration.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obdavex.chat.R
import com.obdavex.chat.core.navigation.NavigationResultEffect
import com.obdavex.chat.core.ui.component.ErrorContent
import com.obdavex.chat.core.ui.component.AppBackButton
import com.obdavex.chat.core.ui.component.LoadingContent
import registration.model.RegistrationCountrySelectedResult

/**
 * Holds no state of its own. It reads everything from uiState and reports every edit or continue
 * tap through a callback, so it can be driven with a hand-built RegistrationUiState.
 */
@Composable
fun RegistrationShell(
    uiState: RegistrationUiState,
    onBack: () -> Unit,
    onRetryLoad: () -> Unit,
    onNicknameChanged: (String) -> Unit,
    onContinueFromNickname: () -> Unit,
    onGenderSelected: (String) -> Unit,
    onContinueFromGender: () -> Unit,
    onBirthdayChanged: (String) -> Unit,
    onContinueFromBirthday: () -> Unit,
    onOpenCountryPicker: () -> Unit,
    onContinueFromCountry: () -> Unit,
    onHeightChanged: (Int) -> Unit,
    onContinueFromHeight: () -> Unit,
    onEducationSelected: (Int) -> Unit,
    onContinueFromEducation: () -> Unit,
    onMarriageSelected: (Int) -> Unit,
    onContinueFromMarriage: () -> Unit,
    onIncomeSelected: (Int) -> Unit,
    onContinueFromIncome: () -> Unit,
    avatarContent: @Composable () -> Unit,
) {
    // Back is blocked on the first step and during any submit. For example, on the Gender step
    // with isSubmitting true, both the system back press and the toolbar button do nothing.
    val canGoBack = uiState.step != RegistrationStep.Nickname && !uiState.isSubmitting
    // Back is always intercepted; it only moves to the previous step when allowed.
    BackHandler(enabled = true) {
        // Because the handler stays enabled on the Nickname step, a system back press there is
        // consumed and does not leave the registration screen.
        if (canGoBack) onBack()
    }

    // Computed once per recomposition and passed to whichever step is showing. It is null when
    // there is no submit error, so the step shows no error text.
    val submitErrorMessage = uiState.submitError.toDisplayMessage()

    // The scaffold and the top bar are transparent, so whatever is drawn behind this composable
    // shows through. Content is padded by the safe-drawing insets.
    Scaffold(
        containerColor = Color.Transparent,
        contentWindowInsets = WindowInsets.safeDrawing,
        topBar = {
            TopAppBar(
                title = {
                    RegistrationProgress(currentStep = uiState.step)
                },
                navigationIcon = {
                    if (uiState.step != RegistrationStep.Nickname) {
                        // The button is not shown on the Nickname step. During a submit it is
                        // shown but disabled.
                        AppBackButton(onClick = onBack, enabled = canGoBack)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
            )
        },
    ) { contentPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
                .padding(top = 12.dp, bottom = 20.dp),
        ) {
            // Order matters here. Loading takes precedence over an error, and the profile is read
            // only when neither applies.
            when {
                uiState.isInitialLoading -> LoadingContent(
                    message = stringResource(R.string.registration_loading),
                    modifier = Modifier.align(Alignment.Center),
                )
                uiState.initialError != null -> ErrorContent(
                    message = uiState.initialError.toDisplayMessage(),
                    actionLabel = stringResource(R.string.retry),
                    onActionClick = onRetryLoad,
                    modifier = Modifier.align(Alignment.Center),
                )

                else -> {
                    val profile = uiState.profile
                    when (uiState.step) {
                        // The Nickname, Gender, ResidentCountry and Income steps also get a hint
                        // flag from their own field error. The Birthday, Height, Education and
                        // Marriage steps receive only the shared submit message.
                        RegistrationStep.Nickname -> RegistrationNicknameStep(
                            nickname = profile.nickname,
                            isLoading = uiState.isSubmitting,
                            showHint = uiState.nicknameError != null,
                            errorText = submitErrorMessage,
                            onNicknameChanged = onNicknameChanged,
                            onContinue = onContinueFromNickname,
                        )

                        RegistrationStep.Gender -> RegistrationGenderStep(
                            nickname = profile.nickname,
                            selectedValue = profile.gender,
                            isSubmitting = uiState.isSubmitting,
                            showHint = uiState.genderError != null,
                            errorText = submitErrorMessage,
                            onOptionSelect = onGenderSelected,
                            onContinue = onContinueFromGender,
                        )

                        RegistrationStep.Birthday -> RegistrationBirthdayStep(
                            birthday = profile.birthday,
                            isLoading = uiState.isSubmitting,
                            continueHelperText = submitErrorMessage,
                            onBirthdayChanged = onBirthdayChanged,
                            onContinue = onContinueFromBirthday,
                        )

                        // This step never edits the country itself; it only asks to open the
                        // picker. The chosen value comes back through the NavigationResultEffect
                        // in RegistrationShellRoute.
                        RegistrationStep.ResidentCountry -> RegistrationCountryStep(
                            countryName = profile.residentNationName,
                            isLoading = uiState.isSubmitting,
                            showHint = uiState.residentCountryError != null,
                            errorMessage = submitErrorMessage,
                            onOpenCountryPicker = onOpenCountryPicker,
                            onContinue = onContinueFromCountry,
                        )

                        RegistrationStep.Height -> RegistrationHeightStep(
                            heightCm = profile.height,
                            isLoading = uiState.isSubmitting,
                            error = submitErrorMessage,
                            onHeightChanged = onHeightChanged,
                            onContinue = onContinueFromHeight,
                        )

                        RegistrationStep.Education -> RegistrationEducationStep(
                            selectedEducation = profile.education,
                            isLoading = uiState.isSubmitting,
                            errorMessage = submitErrorMessage,
                            onEducationSelected = onEducationSelected,
                            onContinue = onContinueFromEducation,
                        )

                        RegistrationStep.Marriage -> RegistrationMarriageStep(
                            selectedMarriage = profile.marriage,
                            isLoading = uiState.isSubmitting,
                            errorMessage = submitErrorMessage,
                            onMarriageSelected = onMarriageSelected,
                            onContinue = onContinueFromMarriage,
                        )

                        // The selection is an index into incomeOptions, stored as
                        // profile.incomeRange. onIncomeSelected passes the new index straight to
                        // the view model.
                        RegistrationStep.Income -> RegistrationIncomeStep(
                            incomeOptions = profile.incomeOptions,
                            incomeUnit = profile.incomeUnit,
                            selectedIndex = profile.incomeRange,
                            isLoading = uiState.isSubmitting,
                            showHelper = uiState.incomeRangeError != null,
                            helperText = submitErrorMessage,
                            onIncomeRangeSelected = onIncomeSelected,
                            onContinue = onContinueFromIncome,
                        )

                        // Delegated to the slot, so this shell has no avatar-specific parameters.
                        RegistrationStep.Avatar -> avatarContent()
                    }
                }
            }
        }
    }
}

/**
 * Connects RegistrationShell to RegistrationViewModel. Navigation stays with the caller:
 * onOpenCountryPicker moves to the picker, and onCompleted is handed to the avatar step.
 */
@Composable
fun RegistrationShellRoute(
    onOpenCountryPicker: () -> Unit,
    onCompleted: () -> Unit,
    viewModel: RegistrationViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. A state
    // emitted while the screen is in the background is picked up when it returns.
    val uiState by viewModel.stateFlow.collectAsStateWithLifecycle()

    // Receives the RegistrationCountrySelectedResult posted by the picker screen. It stores both
    // the code and the display name, because the country step shows residentNationName.
    NavigationResultEffect(
        resultType = RegistrationCountrySelectedResult::class,
    ) { result ->
        viewModel.setResidentCountry(code = result.country.code, name = result.country.name)
    }

    // Each step has a pair of callbacks: a setter that updates the draft profile, and a
    // continueFrom function that the view model uses to validate, submit and advance the step.
    RegistrationShell(
        uiState = uiState,
        onBack = viewModel::goBack,
        onRetryLoad = viewModel::reloadProfile,
        onNicknameChanged = viewModel::setNickname,
        onContinueFromNickname = viewModel::continueFromNickname,
        onGenderSelected = viewModel::setGender,
        onContinueFromGender = viewModel::continueFromGender,
        onBirthdayChanged = viewModel::setBirthday,
        onContinueFromBirthday = viewModel::continueFromBirthday,
        onOpenCountryPicker = onOpenCountryPicker,
        onContinueFromCountry = viewModel::continueFromResidentCountry,
        onHeightChanged = viewModel::setHeight,
        onContinueFromHeight = viewModel::continueFromHeight,
        onEducationSelected = viewModel::setEducation,
        onContinueFromEducation = viewModel::continueFromEducation,
        onMarriageSelected = viewModel::setMarriage,
        onContinueFromMarriage = viewModel::continueFromMarriage,
        onIncomeSelected = viewModel::setIncomeRange,
        onContinueFromIncome = viewModel::continueFromIncome,
        avatarContent = {
            RegistrationAvatarRoute(
                onCompleted = onCompleted,
                viewModel = viewModel,
            )
        },
    )
}

/**
 * An Api error is shown with its own message text as is, and a Generic error uses a fixed string
 * resource. A null input gives null, which the step screens treat as no error.
 */
@Composable
fun RegistrationSubmitError?.toDisplayMessage(): String? = when (this) {
    is RegistrationSubmitError.Api -> message
    RegistrationSubmitError.Generic -> stringResource(R.string.registration_submit_error)
    null -> null
}

/**
 * This is the non-null version for the initial profile load. A Generic error uses a different
 * resource from the submit mapping above, so load and submit failures read differently.
 */
@Composable
fun RegistrationError.toDisplayMessage(): String = when (this) {
    is RegistrationError.Api -> message
    RegistrationError.Generic -> stringResource(R.string.registration_load_error)
}
