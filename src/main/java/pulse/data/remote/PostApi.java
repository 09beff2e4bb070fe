/*
 * Describes two Retrofit endpoints in Kotlin suspend form. Each takes a Continuation and returns
 * Object, which is either the response DTO or a suspension marker.
 */
package pulse.data.remote;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.coroutines.Continuation;

public interface PostApi {
    /**
     * picIds, videoIds and topics each travel as a single form string, so any joining of several
     * ids happens in the caller.
     */
    @FormUrlEncoded
    @POST("group/post/save")
    Object savePost(@Field("postContent") @NonNull String postContent, @Field("picIds") @NonNull String picIds, @Field("videoIds") @NonNull String videoIds, @Field("topics") @NonNull String topics, @Field("city") @NonNull String city, @NonNull Continuation<? super PublishPostResponseDto> continuation);

    @GET("group/post/data")
    Object getPostData(@Query("fromwhere") @Nullable String fromWhere, @NonNull Continuation<? super PublisherDraftResponseDto> continuation);
}
