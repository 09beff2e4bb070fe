/*
 * Lists topics page by page, filtered by a title key, and creates a topic; both are Retrofit GETs
 * in Kotlin suspend form.
 */
package pulse.data.remote;

import retrofit2.http.GET;
import retrofit2.http.Query;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.coroutines.Continuation;

public interface TopicApi {
    @GET("group/topic/list")
    Object listTopics(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("topicTitleKey") @NonNull String title, @NonNull Continuation<? super PulsePostsResponseDto> continuation);

    /**
     * Because this is a GET, the title travels in the URL query string.
     */
    @GET("group/topic/")
    Object createTopic(@Query("title") @NonNull String title, @NonNull Continuation<? super PulseTopicResponseDto> continuation);
}
