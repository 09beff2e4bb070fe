package app.chat.remote

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The upload signature of a chat image, video or voice message (on the IM host). */
interface ChatUploadApi {
    @FormUrlEncoded
    @POST("chat/getSignature")
    suspend fun getSignature(
        @Field("isAccepting") isAccepting: String,
        @Field("resourceType") resourceType: String,
        @Field("bizType") bizType: String,
        @Field("appVersion") appVersion: String,
        @Field("imAppKey") imAppKey: String,
        @Field("imAppSecret") imAppSecret: String,
        @Field("fileName") fileName: String,
        @Field("resourceFileName") resourceFileName: String,
    ): ChatResourceSignatureResponseDto
}
