/*
 * Retrofit endpoints for the points account: the summary, paged detail records and withdrawal.
 * Each is in suspend form with a trailing Continuation.
 */
package app.me.remote;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PointsApi {
    @GET("pay/points/")
    /**
     * 获取积分账户信息
     */
    Object getPoints(@NotNull Continuation<? super PointsResponseDto> continuation);

    /**
     * pageNum and pageSize are sent as query parameters.
     */
    @GET("pay/points/detailsList")
    /**
     * 获取积分明细列表
     */
    Object getPointsDetailsList(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @NotNull Continuation<? super PointRecordsResponseDto> continuation
    );

    /**
     * The int amount is posted as the points form field with no check in this interface.
     */
    @POST("pay/points/withdraw")
    @FormUrlEncoded
    /**
     * 提交积分提现
     */
    Object withdrawPoints(@Field("points") int points, @NotNull Continuation<? super PointsActionResponseDto> continuation);
}
