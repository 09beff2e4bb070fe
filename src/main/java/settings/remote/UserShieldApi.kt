package settings.remote

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UserShieldApi {
    // busType defaults to the literal "BLACKLIST". This repeats ShieldConstants.blacklistType
    // rather than reading it, so the two must be changed together.
    @FormUrlEncoded
    @POST("user/shield/cancel")
    suspend fun unblockUser(
        @Field("busType") busType: String = "BLACKLIST",
        @Field("rejectedUserId") rejectedUserId: String,
    ): SettingsActionResponseDto

    /**
     * Listing uses POST with paging sent as form fields. There is no default, so both
     * pageNo and pageSize are always supplied.
     */
    @FormUrlEncoded
    @POST("user/shield/blacklist/list")
    suspend fun fetchBlacklist(@Field("pageNo") pageNo: Int, @Field("pageSize") pageSize: Int): BlockedUsersResponseDto
}
