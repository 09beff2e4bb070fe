package settings.remote

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Account and Settings API Interface
 *
 * Defines API endpoints for account management and user settings.
 */
interface AccountApi {

    @GET("me/account")
    suspend fun fetchAccountInfo(): AccountSettingsResponseDto

    /**
     * Logout is a plain GET with no parameters.
     */
    @GET("system/logout")
    suspend fun logout(): SettingsActionResponseDto

    // The default detail is null.
    @FormUrlEncoded
    @POST("user/info/accountNumber/logoff")
    suspend fun submitAccountLogoff(
        @Field("logoffReason") reason: String,
        @Field("detail") detail: String? = null,
    ): SettingsActionResponseDto

    // By default the empty map is sent, so the request carries no form fields.
    @FormUrlEncoded
    @POST("system/app/del/account")
    suspend fun deleteAccount(@FieldMap data: Map<String, String> = emptyMap()): SettingsActionResponseDto

    @GET("me/settings")
    suspend fun fetchSettings(): SettingsResponseDto

    @FormUrlEncoded
    @POST("user/timezone/update")
    suspend fun updateTimezone(@Field("timezoneOffsetMinutes") offsetMinutes: Int): GeneralSettingsResponseDto

    @FormUrlEncoded
    @POST("user/userMsgConfig/update")
    suspend fun updateMessageConfig(@FieldMap data: Map<String, String>): SettingsActionResponseDto

    @GET("me/about")
    suspend fun fetchAboutInfo(): AboutResponseDto

    @GET("me/common")
    suspend fun fetchCommonSettings(): GeneralSettingsResponseDto

    /**
     * Same path as updateMessageConfig, but this call sends only the systemLanguage field.
     */
    @FormUrlEncoded
    @POST("user/userMsgConfig/update")
    suspend fun updateSystemLanguage(@Field("systemLanguage") code: String): SettingsActionResponseDto

    @POST("user/resumeSingle")
    suspend fun resumeSingleStatus(): SettingsActionResponseDto
}
