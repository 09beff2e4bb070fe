/*
 * Retrofit endpoints for the interactive-message list, its read and unread state, and the follow
 * toggle; each suspends and returns the parsed reply.
 */
package interactive.dto

import response.ReadMarkResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface InteractiveMessageApi {
    @POST("message/interactiveMessageAllRead")
    suspend fun markAllRead(): ReadMarkResponse

    /**
     * Answers one page; hasNext in the reply tells whether another page follows.
     */
    @GET("message/interactiveMessageList")
    suspend fun listInteractiveMessages(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("type") type: Int,
    ): InteractiveMessageListResponseDto

    /**
     * Form-encoded; type chooses between following and cancelling for followUserNum.
     */
    @FormUrlEncoded
    @POST("user/follow/attentionOrCancel")
    suspend fun followOrUnfollow(@Field("followUserNum") followUserNum: String, @Field("type") type: Int): ReadMarkResponse

    @GET("message/interactiveMessageUnreadCount")
    suspend fun getUnreadCount(): InteractiveUnreadResponseDto
}
