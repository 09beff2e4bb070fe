package pulse.data.remote;

import http.FormEncoded;
import http.FormField;
import http.HttpGet;
import http.HttpPost;
import http.QueryParam;
import http.QueryParams;

import java.util.Map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.coroutines.Continuation;

/**
 * Every method suspends through its Continuation and returns the result or a suspension marker.
 */
public interface PostInteractionApi {
    /**
     * The whole filter set travels as a free-form query map, so keys are not checked here.
     */
    @HttpGet("group/post/home/list")
    @Nullable
    Object listHomePosts(@QueryParams @NonNull Map<String, String> query, @NonNull Continuation<? super PulsePostsResponseDto> continuation);

    @FormEncoded
    @HttpPost("group/post/like")
    @Nullable
    Object likePost(@FormField("postId") @NonNull String postId, @FormField("type") int type, @NonNull Continuation<? super PulseActionResponseDto> continuation);

    @FormEncoded
    @HttpPost("group/post/del")
    @Nullable
    Object deletePost(@FormField("postId") @NonNull String postId, @NonNull Continuation<? super PulseActionResponseDto> continuation);

    @FormEncoded
    @HttpPost("user/follow/attentionOrCancel")
    @Nullable
    Object toggleFollow(@FormField("followUserNum") @NonNull String followUserNum, @FormField("type") int type, @NonNull Continuation<? super PulseActionResponseDto> continuation);

    @FormEncoded
    @HttpPost("group/post/addPostView")
    @Nullable
    Object addPostView(@FormField("postId") @NonNull String postId, @NonNull Continuation<? super PulseActionResponseDto> continuation);

    @FormEncoded
    @HttpPost("group/post/translate/post")
    @Nullable
    Object translatePost(@FormField("postId") @NonNull String postId, @FormField("returnTranslation") int returnTranslation, @NonNull Continuation<? super PulseTranslationResponseDto> continuation);

    @HttpGet("group/post/")
    @Nullable
    Object getPost(@QueryParam("relaId") @NonNull String relaId, @NonNull Continuation<? super PulsePostsResponseDto> continuation);

    @HttpGet("group/post/respond/list")
    @Nullable
    Object listResponds(@QueryParam("postId") @NonNull String postId, @QueryParam("index") @Nullable String index, @NonNull Continuation<? super PulseCommentsResponseDto> continuation);

    // Calls listResponds, using null for index when bit 2 of mask is set.
    static Object listRespondsWithDefaults(PostInteractionApi api, String postId, String index, Continuation continuation, int mask, Object marker) {
        // Any non-null marker is rejected before the call is made.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: comments");
        }

        // When bit 2 is set, this discards even a non-null index the caller passed.
        if ((mask & 2) != 0) {
            index = null;
        }

        return api.listResponds(postId, index, continuation);
    }

    /**
     * Forwards unchanged to listRespondsWithDefaults.
     */
    final class DefaultImpls {
        public static Object listRespondsDefaults(PostInteractionApi api, String postId, String index, Continuation continuation, int mask, Object marker) {
            return PostInteractionApi.listRespondsWithDefaults(api, postId, index, continuation, mask, marker);
        }
    }

    /**
     * Wire names such as "commont" are sent exactly as written. Renaming the Java method or
     * parameter does not change the request. Index here must be non-null, unlike listResponds.
     */
    @HttpGet("group/post/respond/commont/list")
    @Nullable
    Object listRespondComments(@QueryParam("postId") @NonNull String postId, @QueryParam("index") @NonNull String index, @NonNull Continuation<? super PulseCommentsResponseDto> continuation);

    @FormEncoded
    @HttpPost("group/post/respond/del")
    @Nullable
    Object deleteRespond(@FormField("respondId") @NonNull String respondId, @NonNull Continuation<? super PulseActionResponseDto> continuation);

    /**
     * rejectedBusType is sent as a string, while the other toggles take an int type.
     */
    @FormEncoded
    @HttpPost("user/other/rejected/toggle")
    @Nullable
    Object toggleRejected(@FormField("otherUserNum") @NonNull String otherUserNum, @FormField("rejectedBusType") @NonNull String rejectedBusType, @NonNull Continuation<? super PulseActionResponseDto> continuation);

    @FormEncoded
    @HttpPost("group/post/common/like")
    @Nullable
    Object likeRespond(@FormField("respondId") @NonNull String respondId, @FormField("type") int type, @NonNull Continuation<? super PulseActionResponseDto> continuation);

    /**
     * Needs both the post id and the respond id.
     */
    @FormEncoded
    @HttpPost("group/post/translate/respond")
    @Nullable
    Object translateRespond(@FormField("postId") @NonNull String postId, @FormField("respondId") @NonNull String respondId, @NonNull Continuation<? super PulseTranslationResponseDto> continuation);

    /**
     * Takes a query map, like listHomePosts.
     */
    @HttpGet("group/post/detail/list")
    @Nullable
    Object listPostDetails(@QueryParams @NonNull Map<String, String> query, @NonNull Continuation<? super PulsePostsResponseDto> continuation);

    /**
     * Takes no parameters, only the continuation.
     */
    @HttpGet("live/follow/list")
    @Nullable
    Object listLiveFollows(@NonNull Continuation<? super PulseFollowedLivesResponseDto> continuation);

    /**
     * The form field name "repondContent" is what goes on the wire; changing the parameter name
     * leaves it untouched. Only picId may be null.
     */
    @FormEncoded
    @HttpPost("group/post/respond/save")
    @Nullable
    Object saveRespond(@FormField("repondContent") @NonNull String respondContent, @FormField("postId") @NonNull String postId, @FormField("relaId") @NonNull String relaId, @FormField("type") int type, @FormField("picId") @Nullable String picId, @NonNull Continuation<? super PulseActionResponseDto> continuation);
}
