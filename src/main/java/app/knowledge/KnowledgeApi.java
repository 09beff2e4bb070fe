package app.knowledge;

import app.annotations2.NonNull;
import app.annotations2.Nullable;

import http.GET;
import http.POST;
import http.Query;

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
