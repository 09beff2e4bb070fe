package app.report;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Kotlin suspend shape: results arrive through the continuation, and the Object return may be the
 * suspension marker. Fields go form-encoded.
 */
public interface ReportApi {

    /**
     * 举报
     */
    @POST("user/other/report/save")
    @FormUrlEncoded
    @Nullable
    Object saveReport(
            @Field("otherUserNum") @NotNull String otherUserNum,
            @Field("relaType") int relaType,
            @Field("complainContent") @NotNull String complainContent,
            @Field("complainPhotos") @NotNull String complainPhotos,
            @Field("relaId") @NotNull String relaId,
            @NotNull Continuation<? super CashRecordsUiState> continuation);
}
