/*
 * Declares the call signalling requests as Retrofit suspend functions, each a POST under call/.
 * Every request except loadAssistant is form-encoded and carries only the other user's id, with
 * start also sending a type. loadAssistant instead sends a request object as the body.
 */
package remote

import app.call.remote.CallActionResponseDto
import app.call.remote.CallAssistantRequestDto
import app.call.remote.CallAssistantResponseDto
import app.call.remote.CallCheckResponseDto
import app.call.remote.CallCredentialsResponseDto
import app.call.remote.CallResumeStateResponseDto
import app.call.remote.CallStartResponseDto
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Call signalling on the main API: every call is addressed by the other user's id. */
interface CallApi {
    @FormUrlEncoded
    @POST("call/check")
    suspend fun check(@Field("userId") userId: String): CallCheckResponseDto

    @FormUrlEncoded
    @POST("call/credentials")
    suspend fun credentials(@Field("userId") userId: String): CallCredentialsResponseDto

    /** The room id comes back in the envelope's top-level info. */
    @FormUrlEncoded
    @POST("call/start")
    suspend fun start(@Field("userId") userId: String, @Field("type") type: Int): CallStartResponseDto

    /**
     * The app tests poll this with the caller's token until data.inProgress reads false, which is
     * how they tell that a refused, cancelled or ended call is over.
     */
    @FormUrlEncoded
    @POST("call/resumeState")
    suspend fun resumeState(@Field("userId") userId: String): CallResumeStateResponseDto

    /**
     * agree, cancel and end share CallActionResponseDto and differ only by path.
     */
    @FormUrlEncoded
    @POST("call/agree")
    suspend fun agree(@Field("userId") userId: String): CallActionResponseDto

    @FormUrlEncoded
    @POST("call/cancel")
    suspend fun cancel(@Field("userId") userId: String): CallActionResponseDto

    @FormUrlEncoded
    @POST("call/end")
    suspend fun end(@Field("userId") userId: String): CallActionResponseDto

    @FormUrlEncoded
    @POST("call/beginAiTextRecognition")
    suspend fun beginAiTextRecognition(@Field("userId") userId: String): CallActionResponseDto

    @FormUrlEncoded
    @POST("call/assistantQuota")
    suspend fun assistantQuota(@Field("userId") userId: String): CallAssistantResponseDto

    /**
     * This is the only request without FormUrlEncoded, so Retrofit's converter writes
     * CallAssistantRequestDto as the body. It returns the same DTO as assistantQuota.
     */
    @POST("call/loadAssistant")
    suspend fun loadAssistant(@Body request: CallAssistantRequestDto): CallAssistantResponseDto
}
