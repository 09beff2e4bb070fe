package brabevel.remote.dto

import retrofit2.http.GET
import retrofit2.http.Query

/** The viewed-me list, on the main API host. */
interface MainApi {
    @GET("user/viewRecord/list")
    suspend fun getViewRecords(@Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int): BrabeVelListResponseDto
}
