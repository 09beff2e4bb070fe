/*
 * Retrofit endpoints for the red-bean detail list, which is paged through the pageNum and pageSize
 * query parameters, and for the account summary.
 */
package app.me.remote;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RedBeanApi {
    @GET("pay/redBeans/redBeansDetailsList")
    /**
     * 获取红豆明细列表
     */
    Object getRedBeansDetailsList(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @NotNull Continuation<? super RedBeanRecordsResponseDto> continuation
    );

    /**
     * Although it sits under the red-bean path, this call is typed to return WalletResponseDto.
     */
    @GET("pay/redBeans/")
    /**
     * 获取钱包账户信息
     */
    Object getRedBeans(@NotNull Continuation<? super WalletResponseDto> continuation);
}
