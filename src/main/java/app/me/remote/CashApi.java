/*
 * Retrofit endpoints for the cash account: its summary and a paged list of detail records.
 */
package app.me.remote;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CashApi {
    @GET("pay/cash/")
    Object getCash(@NotNull Continuation<? super CashAccountResponseDto> continuation);

    /**
     * pageNum and pageSize go out as query parameters; the server defines how pages are counted.
     */
    @GET("pay/cash/detailsList")
    Object getCashDetailsList(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @NotNull Continuation<? super CashRecordsResponseDto> continuation
    );
}
