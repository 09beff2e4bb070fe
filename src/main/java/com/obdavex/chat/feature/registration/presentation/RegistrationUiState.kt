/*
 * Holds the whole registration screen state as one immutable value: the current step, the profile,
 * loading and submitting flags, and a nullable error for each field, the submission and the
 * avatar. The defaults describe the first screen: nickname step, default profile, still loading.
 */
package com.obdavex.chat.feature.registration.presentation

import registration.model.RegistrationProfile

data class RegistrationUiState(
    val step: RegistrationStep = RegistrationStep.Nickname,
    val profile: RegistrationProfile = RegistrationProfile(),
    val isInitialLoading: Boolean = true,
    val initialError: RegistrationError? = null,
    val isSubmitting: Boolean = false,
    val nicknameError: NicknameError? = null,
    val genderError: GenderError? = null,
    val residentCountryError: ResidentCountryError? = null,
    val incomeRangeError: IncomeRangeError? = null,
    val submitError: RegistrationSubmitError? = null,
    val selectedAvatarSource: String? = null,
    val avatarUrl: String? = null,
    val avatarError: RegistrationAvatarError? = null
)
