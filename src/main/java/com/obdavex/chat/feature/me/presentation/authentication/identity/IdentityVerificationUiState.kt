/*
 * Holds the identity verification screen state as one immutable value: content, current step,
 * country, the two document-type lists and the chosen type, the entered name and number, and sheet
 * flags. The derived getters pick the mainland or overseas list from countryCode, so changing only
 * the country switches which list and label apply.
 */
package com.obdavex.chat.feature.me.presentation.authentication.identity

import app.me.wallet.IdentityDocumentType

data class IdentityVerificationUiState(
    val content: IdentityContent = IdentityContent.Loading,
    val step: IdentityVerificationStep = IdentityVerificationStep.DocumentSelection,
    val livingType: Int? = null,
    val countryCode: String = "",
    val countryName: String = "",
    val selectedIdType: String = "",
    val mainlandIdTypes: List<IdentityDocumentType> = emptyList(),
    val overseasIdTypes: List<IdentityDocumentType> = emptyList(),
    val realName: String = "",
    val idNumber: String = "",
    val isWorking: Boolean = false,
    val showIdTypePicker: Boolean = false,
    val showDiditSheet: Boolean = false,
) {
    val isMainland: Boolean
        get() = countryCode.equals(DEFAULT_COUNTRY_CODE, ignoreCase = true)

    val activeIdTypes: List<IdentityDocumentType>
        get() = if (isMainland) mainlandIdTypes else overseasIdTypes

    /**
     * Empty when no entry in the active list matches selectedIdType, for example after the country
     * changes.
     */
    val selectedIdTypeLabel: String
        get() = activeIdTypes.firstOrNull { it.value == selectedIdType }?.label.orEmpty()

    /**
     * True while content is Reviewing, even when isWorking is false.
     */
    val isBusy: Boolean
        get() = isWorking || content == IdentityContent.Reviewing

    companion object {
        private const val DEFAULT_COUNTRY_CODE = "CN"
    }
}

/** The steps of the form, in flow order (going back steps to the previous entry). */
enum class IdentityVerificationStep {
    DocumentSelection,
    MainlandInformation,
    FaceVerification,
}
