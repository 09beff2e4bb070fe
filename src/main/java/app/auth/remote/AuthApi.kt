/*
 * Declares the sign-in requests as Retrofit suspend functions. Area codes and verify-method
 * options are read with GET. The code request and the login calls are posted as form fields, and
 * every login call returns LoginResponseDto.
 */
package app.auth.remote

import com.obdavex.chat.core.network.ApiEnvelope
import kotlinx.serialization.json.JsonElement
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Sign-in endpoints (on the IM host). Every field goes out under the name the repository passes.
 */
interface AuthApi {
    @GET("auth/areaCodes")
    suspend fun areaCodes(): AreaCodesResponseDto

    @GET("auth/verifyMethodOptions")
    suspend fun verifyMethodOptions(@Query("appVersion") appVersion: String): VerifyMethodOptionsResponseDto

    @FormUrlEncoded
    @POST("auth/sendCode")
    suspend fun sendCode(
        @Field("username") username: String,
        @Field("code") code: String,
        @Field("vm") vm: String,
        @Field("captcha") captcha: String?,
    ): SendCodeResponseDto

    /**
     * Retrofit sends timezoneOffsetMinutes, the only Int field here, as its decimal text, for
     * example 480.
     */
    @FormUrlEncoded
    @POST("auth/login")
    suspend fun login(
        @Field("username") username: String,
        @Field("code") code: String,
        @Field("countryCode") countryCode: String,
        @Field("pushRegId") pushRegId: String,
        @Field("appVersion") appVersion: String,
        @Field("channel") channel: String,
        @Field("osVersion") osVersion: String,
        @Field("os") os: String,
        @Field("timezoneOffsetMinutes") timezoneOffsetMinutes: Int,
        @Field("language") language: String,
    ): LoginResponseDto

    /**
     * Unlike login, this call sends no countryCode, os or timezone field; token and nonce go
     * alongside the identity fields.
     */
    @FormUrlEncoded
    @POST("auth/loginWithGoogle")
    suspend fun loginWithGoogle(
        @Field("nickname") nickname: String,
        @Field("thirdPartyUserNum") thirdPartyUserNum: String,
        @Field("uid") uid: String,
        @Field("username") username: String,
        @Field("token") token: String,
        @Field("nonce") nonce: String,
        @Field("pushRegId") pushRegId: String,
        @Field("appVersion") appVersion: String,
        @Field("channel") channel: String,
        @Field("osVersion") osVersion: String,
        @Field("language") language: String,
    ): LoginResponseDto

    /**
     * Sends only the token, app version and channel. No push registration id, os or language goes
     * with it.
     */
    @FormUrlEncoded
    @POST("auth/loginWithShanYan")
    suspend fun loginWithShanYan(
        @Field("token") token: String,
        @Field("appVersion") appVersion: String,
        @Field("channel") channel: String,
    ): LoginResponseDto

    /**
     * Compared with login, this call has no username, countryCode or os field.
     */
    @FormUrlEncoded
    @POST("auth/loginWithWeChat")
    suspend fun loginWithWeChat(
        @Field("code") code: String,
        @Field("pushRegId") pushRegId: String,
        @Field("appVersion") appVersion: String,
        @Field("channel") channel: String,
        @Field("osVersion") osVersion: String,
        @Field("timezoneOffsetMinutes") timezoneOffsetMinutes: Int,
        @Field("language") language: String,
    ): LoginResponseDto

    @POST("auth/restoreAccount")
    suspend fun restoreAccount(): ApiEnvelope<JsonElement>
}
