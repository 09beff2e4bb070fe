package app.report

import com.obdavex.chat.core.network.ApiEnvelope
import kotlinx.serialization.json.JsonElement
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Fields go form-encoded.
 */
interface ReportApi {

    /**
     * 举报
     */
    @POST("user/other/report/save")
    @FormUrlEncoded
    suspend fun saveReport(
        @Field("otherUserNum") userId: String,
        @Field("relaType") type: Int,
        @Field("complainContent") content: String,
        @Field("complainPhotos") img: String,
        @Field("relaId") relationId: String,
    ): ApiEnvelope<JsonElement>
}
