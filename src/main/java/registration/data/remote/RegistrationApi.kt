/*
 * Declares the registration calls as suspend functions for Retrofit. It reads the own profile, the
 * country list for a given fromWhere, and the income options with GETs, and writes profile fields
 * with one form POST.
 */
package registration.data.remote

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Registration endpoints (main API). An info update sends its type and only the fields given.
 */
interface RegistrationApi {
    @GET("user/userInfo")
    suspend fun getProfile(): RegistrationInfoResponseDto

    @GET("system/nation")
    suspend fun getCountries(@Query("fromWhere") fromWhere: String): RegistrationCountriesResponseDto

    @GET("common/incomeRangeInfo")
    suspend fun getIncomeOptions(): IncomeRangeInfoResponseDto

    /**
     * Retrofit omits a Field whose value is null from a form body, so every parameter left at its
     * null default is absent. For example, updateInfo(1, height = 170) sends only updateType=1 and
     * height=170.
     */
    @FormUrlEncoded
    @POST("user/info/update")
    suspend fun updateInfo(
        @Field("updateType") type: Int,
        @Field("nickname") nickname: String? = null,
        @Field("gender") gender: String? = null,
        @Field("birthday") birthday: String? = null,
        @Field("residentNation") residentNation: String? = null,
        @Field("height") height: Int? = null,
        @Field("education") education: Int? = null,
        @Field("marriage") marriage: Int? = null,
        @Field("incomeRange") incomeRange: Int? = null,
    ): RegistrationUpdateResponseDto
}
