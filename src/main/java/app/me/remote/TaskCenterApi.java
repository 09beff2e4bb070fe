/*
 * Retrofit endpoints to load the task center and to claim a task's reward, in suspend form with a
 * trailing Continuation.
 */
package app.me.remote;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface TaskCenterApi {
    @GET("user/task/center")
    /**
     * 获取任务中心首页数据
     */
    Object getTaskCenter(@NotNull Continuation<? super TaskCenterResponseDto> continuation);

    /**
     * The int taskCode, which picks the task to claim, is posted as a form field.
     */
    @POST("user/task/center/claim")
    @FormUrlEncoded
    /**
     * 领取任务奖励
     */
    Object claimTask(@Field("taskCode") int taskCode, @NotNull Continuation<? super TaskCenterActionResponseDto> continuation);
}
