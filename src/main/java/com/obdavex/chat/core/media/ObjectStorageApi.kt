package com.obdavex.chat.core.media

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit contract for object storage upload signatures.
 */
interface ObjectStorageApi {
    /**
     * Fetches an upload signature from the object storage signature endpoint. serialNo and
     * fromWhere are left out of the query when null.
     */
    @GET("common/oss/signature")
    suspend fun fetchSignature(
        @Query("type") type: Int,
        @Query("serialNo") serialNo: Int? = null,
        @Query("fromWhere") fromWhere: String? = null,
    ): ObjectStorageSignatureResponse
}
