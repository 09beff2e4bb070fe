package app.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

import response.ReadMarkResponse;

/**
 * Each method takes a Continuation and returns Object, the shape a Kotlin suspend function has
 * from Java.
 */
public abstract interface MessageListApi
{
	/**
	 * userNums goes as a single query string; the caller decides how it is joined.
	 */
	@GET("im/messagelist/infos")
	@Nullable
	abstract Object getMessageInfos(@Query("userNums") @NonNull String userNums, @NonNull Continuation<? super MessageProfilesResponseDto> continuation);

	@FormUrlEncoded
	@POST("im/messagelist/del")
	@Nullable
	abstract Object deleteMessage(@Field("otherNum") @NonNull String otherNum, @NonNull Continuation<? super ReadMarkResponse> continuation);

	@FormUrlEncoded
	@POST("im/messagelist/topOrCancelTop")
	@Nullable
	abstract Object toggleTop(@Field("otherNum") @NonNull String otherNum, @Field("top") int top, @NonNull Continuation<? super ReadMarkResponse> continuation);

	@GET("message/list/index")
	@Nullable
	abstract Object getMessageListIndex(@NonNull Continuation<? super MessageInboxIndexResponseDto> continuation);
}
