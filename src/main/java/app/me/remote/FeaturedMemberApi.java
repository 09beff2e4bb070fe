/*
 * Retrofit endpoints to read the featured-member details, apply to become one, and update its
 * prices. Each is in suspend form with a trailing Continuation.
 */
package app.me.remote;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface FeaturedMemberApi {
    @GET("featuredMember/")
    /**
     * 查询专属推荐详情
     */
    Object getFeaturedMember(@NotNull Continuation<? super FeaturedMemberResponseDto> continuation);

    /**
     * This POST sends no Field values, so it carries no FormUrlEncoded annotation.
     */
    @POST("featuredMember/apply")
    /**
     * 申请成为专属推荐
     */
    Object applyFeaturedMember(@NotNull Continuation<? super FeaturedMemberActionResponseDto> continuation);

    /**
     * Retrofit leaves a null Field out of the form body, so any level passed as null is not sent.
     * autoGreetNewUserSwitch is an int and is always sent.
     */
    @POST("featuredMember/updatePrice")
    @FormUrlEncoded
    Object updateFeaturedMemberPrice(
            @Field("chatLevel") @Nullable String chatLevel,
            @Field("voiceLevel") @Nullable String voiceLevel,
            @Field("videoLevel") @Nullable String videoLevel,
            @Field("autoGreetNewUserSwitch") int autoGreetNewUserSwitch,
            @NotNull Continuation<? super FeaturedMemberActionResponseDto> continuation
    );
}
