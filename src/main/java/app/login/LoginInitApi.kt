package app.login

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * GET call whose two arguments go out as query parameters; the result is the login init response.
 */
interface LoginInitApi {
    @GET("system/app/login/init")
    suspend fun initLogin(@Query("registrationId") registrationId: String, @Query("provider") provider: String): LoginInitResponseDto
}
