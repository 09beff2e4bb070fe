package interactive.dto;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

import model.ReadMarkResponse;

/**
 * Every method takes a Continuation and returns Object, which holds either the result or a
 * suspension marker.
 */
public interface InteractiveMessageApi {
    @POST("message/interactiveMessageAllRead")
    @Nullable
    Object markAllRead(@NonNull Continuation<? super ReadMarkResponse> continuation);

    /**
     * pageNum, pageSize and type are sent as query parameters and are passed through unchecked.
     */
    @GET("message/interactiveMessageList")
    @Nullable
    Object listInteractiveMessages(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("type") int type, @NonNull Continuation<? super InteractiveMessageListResponseDto> continuation);

    /**
     * Sent form-encoded. The type field picks follow or cancel for followUserNum.
     */
    @POST("user/follow/attentionOrCancel")
    @Nullable
    @FormUrlEncoded
    Object followOrUnfollow(@Field("followUserNum") @NonNull String followUserNum, @Field("type") int type, @NonNull Continuation<? super ReadMarkResponse> continuation);

    @GET("message/interactiveMessageUnreadCount")
    @Nullable
    Object getUnreadCount(@NonNull Continuation<? super InteractiveUnreadResponseDto> continuation);
}
