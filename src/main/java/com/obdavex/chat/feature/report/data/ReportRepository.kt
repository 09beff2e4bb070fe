/*
 * Handles report submission and report-photo upload, reshaping lower-level results for callers.
 * Photos go up one at a time through uploadPhoto, and each yields a file id. submitReport then
 * sends those ids with the report text in a single call, and both methods pass failures back
 * unchanged.
 */
package com.obdavex.chat.feature.report.data

import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.media.ObjectStorageImageUploader
import com.obdavex.chat.core.media.ObjectStorageUploadType
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.feature.report.model.ReportTarget
import javax.inject.Inject
import app.report.ReportApi
import reportphoto.ReportPhoto

class ReportRepository @Inject constructor(
    private val api: ReportApi,
    private val executor: ApiCallExecutor,
    private val imageUploader: ObjectStorageImageUploader,
) {
    suspend fun submitReport(
        userId: String,
        target: ReportTarget,
        relationId: String,
        content: String,
        photoIds: List<String>,
    ): ApiResult<Unit> {
        // Only success or failure matters here: the response body is dropped, and a Failure is
        // returned as is.
        return when (
            val result = executor.executeRaw {
                // Photo ids are joined with a trailing separator, so ["a", "b"] becomes "a;b;" and
                // an empty list becomes ";".
                api.saveReport(
                    userId = userId,
                    type = target.toApiValue(),
                    content = content,
                    img = photoIds.joinToString(separator = ";", postfix = ";"),
                    relationId = relationId,
                )
            }
        ) {
            is ApiResult.Success -> ApiResult.Success(Unit)
            is ApiResult.Failure -> result
        }
    }

    /**
     * Uploads one image with the Report upload type; when the returned url is blank, the local
     * source is kept as the display url.
     */
    suspend fun uploadPhoto(source: String, serialNumber: Int): ApiResult<ReportPhoto> {
        return when (
            val result = imageUploader.upload(
                    source = source,
                    type = ObjectStorageUploadType.Report,
                    serialNumber = serialNumber,
            )
        ) {
            is ApiResult.Success -> ApiResult.Success(
                ReportPhoto(
                    source = source,
                    fileId = result.data.fileId,
                    displayUrl = result.data.url.ifBlank { source },
                    false,
                ),
            )
            is ApiResult.Failure -> result
        }
    }
}
