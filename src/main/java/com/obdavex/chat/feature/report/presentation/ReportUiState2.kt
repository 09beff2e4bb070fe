package com.obdavex.chat.feature.report.presentation

/**
 * Report screen events. Every case is a stateless singleton, so compare them by type or with
 * equals, never by field.
 */
sealed interface ReportUiState2 {
    data object MissingDetail : ReportUiState2

    data object MissingPhoto : ReportUiState2

    data object SubmitFailed : ReportUiState2

    data object Submitted : ReportUiState2

    data object UploadFailed : ReportUiState2

    data object UploadInProgress : ReportUiState2
}
