/*
 * Declares the Retrofit endpoints for the post feed and its interactions: listing, likes,
 * deletion, follows, views, translations, responds, live follows and the rejected toggle. All are
 * in Kotlin suspend form with a Continuation last. GET calls put @Query or @QueryMap values in the
 * URL, while the @FormUrlEncoded POST calls send @Field values in the body.
 * listRespondsWithDefaults and DefaultImpls route the optional index of listResponds through a
 * bitmask.
 */
package pulse.data.remote;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.Map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.coroutines.Continuation;

public interface PostInteractionApi {
    /**
     * Each map entry becomes one query parameter, so the caller decides which keys are sent.
     * listPostDetails works the same way.
     */
    @GET("group/post/home/list")
    Object listHomePosts(@QueryMap @NonNull Map<String, String> query, @NonNull Continuation<? super PulsePostsResponseDto> continuation);

    @FormUrlEncoded
    @POST("group/post/like")
    Object likePost(@Field("postId") @NonNull String postId, @Field("type") int type, @NonNull Continuation<? super PulseActionResponseDto> continuation);

    @FormUrlEncoded
    @POST("group/post/del")
    Object deletePost(@Field("postId") @NonNull String postId, @NonNull Continuation<? super PulseActionResponseDto> continuation);

    /**
     * Follow and cancel share one endpoint, and type is sent unchanged alongside followUserNum.
     */
    @FormUrlEncoded
    @POST("user/follow/attentionOrCancel")
    Object toggleFollow(@Field("followUserNum") @NonNull String followUserNum, @Field("type") int type, @NonNull Continuation<? super PulseActionResponseDto> continuation);

    @FormUrlEncoded
    @POST("group/post/addPostView")
    Object addPostView(@Field("postId") @NonNull String postId, @NonNull Continuation<? super PulseActionResponseDto> continuation);

    @FormUrlEncoded
    @POST("group/post/translate/post")
    Object translatePost(@Field("postId") @NonNull String postId, @Field("returnTranslation") int returnTranslation, @NonNull Continuation<? super PulseTranslationResponseDto> continuation);

    /**
     * The path ends in a slash, and the post is chosen by the relaId query parameter.
     */
    @GET("group/post/")
    Object getPost(@Query("relaId") @NonNull String relaId, @NonNull Continuation<? super PulsePostsResponseDto> continuation);

    /**
     * Retrofit leaves a null index out of the URL, which is how the defaults helper requests
     * without one.
     */
    @GET("group/post/respond/list")
    Object listResponds(@Query("postId") @NonNull String postId, @Query("index") @Nullable String index, @NonNull Continuation<? super PulseCommentsResponseDto> continuation);

    // Calls listResponds, using null for index when bit 2 of mask is set.
    static Object listRespondsWithDefaults(PostInteractionApi api, String postId, String index, Continuation continuation, int mask, Object marker) {
        // Any non-null marker throws before a request is made.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: comments");
        }

        if ((mask & 2) != 0) {
            index = null;
        }

        // For example, mask 2 with index "5" still calls listResponds(postId, null, continuation),
        // while mask 0 keeps "5".
        return api.listResponds(postId, index, continuation);
    }

    final class DefaultImpls {
        /**
         * Forwards all six arguments unchanged, so mask and marker keep the same meaning here.
         */
        public static Object listRespondsDefaults(PostInteractionApi api, String postId, String index, Continuation continuation, int mask, Object marker) {
            return PostInteractionApi.listRespondsWithDefaults(api, postId, index, continuation, mask, marker);
        }
    }

    /**
     * Unlike listResponds, index here is non-null and always sent.
     */
    @GET("group/post/respond/commont/list")
    Object listRespondComments(@Query("postId") @NonNull String postId, @Query("index") @NonNull String index, @NonNull Continuation<? super PulseCommentsResponseDto> continuation);

    @FormUrlEncoded
    @POST("group/post/respond/del")
    Object deleteRespond(@Field("respondId") @NonNull String respondId, @NonNull Continuation<? super PulseActionResponseDto> continuation);

    @FormUrlEncoded
    @POST("user/other/rejected/toggle")
    Object toggleRejected(@Field("otherUserNum") @NonNull String otherUserNum, @Field("rejectedBusType") @NonNull String rejectedBusType, @NonNull Continuation<? super PulseActionResponseDto> continuation);

    /**
     * Likes a respond by respondId, with the int type sent as given, as in likePost.
     */
    @FormUrlEncoded
    @POST("group/post/common/like")
    Object likeRespond(@Field("respondId") @NonNull String respondId, @Field("type") int type, @NonNull Continuation<? super PulseActionResponseDto> continuation);

    @FormUrlEncoded
    @POST("group/post/translate/respond")
    Object translateRespond(@Field("postId") @NonNull String postId, @Field("respondId") @NonNull String respondId, @NonNull Continuation<? super PulseTranslationResponseDto> continuation);

    @GET("group/post/detail/list")
    Object listPostDetails(@QueryMap @NonNull Map<String, String> query, @NonNull Continuation<? super PulsePostsResponseDto> continuation);

    @GET("live/follow/list")
    Object listLiveFollows(@NonNull Continuation<? super PulseFollowedLivesResponseDto> continuation);

    /**
     * The parameter respondContent is sent under the form key repondContent. A null picId makes
     * Retrofit leave that field out.
     */
    @FormUrlEncoded
    @POST("group/post/respond/save")
    Object saveRespond(@Field("repondContent") @NonNull String respondContent, @Field("postId") @NonNull String postId, @Field("relaId") @NonNull String relaId, @Field("type") int type, @Field("picId") @Nullable String picId, @NonNull Continuation<? super PulseActionResponseDto> continuation);
}
