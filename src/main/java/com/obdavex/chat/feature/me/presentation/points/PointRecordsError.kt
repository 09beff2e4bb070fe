/*
 * Closed set of failures that a point-records load can report. Only Server carries data, and its
 * message may be null.
 */
package com.obdavex.chat.feature.me.presentation.points

sealed interface PointRecordsError {
    data object Network : PointRecordsError

    data object Timeout : PointRecordsError

    data class Server(
        val message: String?,
    ) : PointRecordsError

    data object InvalidResponse : PointRecordsError

    data object Unknown : PointRecordsError
}
