/*
 * Retrofit endpoint that fetches the exclusive VIP price tier list as VipResponseDto, in suspend
 * form.
 */
package app.me.remote;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.GET;

public interface VipPriceApi {
    @GET("vip/exclusiveVip/price/list")
    /**
     * 获取 VIP 价格档列表
     */
    Object getVipExclusivePriceList(@NotNull Continuation<? super VipResponseDto> continuation);
}
