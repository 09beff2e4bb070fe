/*
 * Retrofit calls for the message list: a profile lookup, deleting or pinning a conversation, and
 * the inbox index.
 */
package app.message

import response.ReadMarkResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MessageListApi {
    /** userNums goes as a single query string; the caller decides how it is joined. */
    @GET("im/messagelist/infos")
    suspend fun getMessageInfos(@Query("userNums") userNums: String): MessageProfilesResponseDto

    @FormUrlEncoded
    @POST("im/messagelist/del")
    suspend fun deleteMessage(@Field("otherNum") otherNum: String): ReadMarkResponse

    /**
     * top is posted as an Int, so the form carries its digits rather than true or false.
     */
    @FormUrlEncoded
    @POST("im/messagelist/topOrCancelTop")
    suspend fun toggleTop(@Field("otherNum") otherNum: String, @Field("top") top: Int): ReadMarkResponse

    @GET("message/list/index")
    suspend fun getMessageListIndex(): MessageInboxIndexResponseDto
}
