package pulse.data.remote;

import http.HttpGet;
import http.QueryParam;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.coroutines.Continuation;

public interface TopicApi {
    /**
     * pageNum, pageSize and a non-null title filter are sent as query parameters.
     */
    @HttpGet("group/topic/list")
    @Nullable
    Object listTopics(@QueryParam("pageNum") int pageNum, @QueryParam("pageSize") int pageSize, @QueryParam("topicTitleKey") @NonNull String title, @NonNull Continuation<? super PulsePostsResponseDto> continuation);

    /**
     * Creating a topic is a GET with the title in the query string, not a form body.
     */
    @HttpGet("group/topic/")
    @Nullable
    Object createTopic(@QueryParam("title") @NonNull String title, @NonNull Continuation<? super PulseTopicResponseDto> continuation);
}
