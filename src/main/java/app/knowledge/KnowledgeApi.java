package app.knowledge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

import response.ReadMarkResponse;

public interface KnowledgeApi {
    @GET("knowledge/announcement/list")
    @Nullable
    Object getAnnouncementList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @NonNull Continuation<? super SystemNoticeListResponseDto> continuation);

    @POST("knowledge/clearOfficialNewsRedPoint")
    @Nullable
    Object clearOfficialNewsRedPoint(@NonNull Continuation<? super ReadMarkResponse> continuation);
}
