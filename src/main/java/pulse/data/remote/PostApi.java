package pulse.data.remote;

import http.FormEncoded;
import http.FormField;
import http.HttpGet;
import http.HttpPost;
import http.QueryParam;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.coroutines.Continuation;

public interface PostApi {
    /**
     * Sends all five fields as form strings, none null. Lists of pictures, videos and topics
     * travel as a single string each.
     */
    @FormEncoded
    @HttpPost("group/post/save")
    @Nullable
    Object savePost(@FormField("postContent") @NonNull String postContent, @FormField("picIds") @NonNull String picIds, @FormField("videoIds") @NonNull String videoIds, @FormField("topics") @NonNull String topics, @FormField("city") @NonNull String city, @NonNull Continuation<? super PublishPostResponseDto> continuation);

    /**
     * fromWhere may be null, unlike every savePost field.
     */
    @HttpGet("group/post/data")
    @Nullable
    Object getPostData(@QueryParam("fromwhere") @Nullable String fromWhere, @NonNull Continuation<? super PublisherDraftResponseDto> continuation);
}
