/*
 * Retrofit calls that fetch paged announcements and clear the official-news red point.
 */
package app.knowledge

import response.ReadMarkResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface KnowledgeApi {
    /**
     * Paging goes out as the pageNum and pageSize query parameters.
     */
    @GET("knowledge/announcement/list")
    suspend fun getAnnouncementList(@Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int): SystemNoticeListResponseDto

    @POST("knowledge/clearOfficialNewsRedPoint")
    suspend fun clearOfficialNewsRedPoint(): ReadMarkResponse
}
