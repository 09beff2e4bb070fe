package com.obdavex.chat.feature.report.data

import com.obdavex.chat.feature.report.model.ReportTarget

/**
 * Alias that always gives the same code as toApiValue.
 */
fun ReportTarget.apiValueOf(): Int = toApiValue()

// Numeric report type sent to the API for each target.
fun ReportTarget.toApiValue(): Int = when (this) {
    ReportTarget.User -> 1
    ReportTarget.Post -> 2
}
