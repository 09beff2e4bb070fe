package com.obdavex.chat.feature.report.model

/**
 * What a report is about: a user or one of their posts.
 */
enum class ReportTarget {
    User,
    Post,
}
