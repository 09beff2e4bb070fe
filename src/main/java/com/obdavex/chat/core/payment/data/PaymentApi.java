package com.obdavex.chat.core.payment.data;

import org.jetbrains.annotations.Nullable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import java.util.Map;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * 支付相关的网络接口。
 */
public interface PaymentApi {

    /**
     * Despite the parameter name, Retrofit sends these entries as URL query parameters, not HTTP
     * headers.
     */
    @GET("pay/unified/order")
    @Nullable
    Object fetchUnifiedOrder(
        @QueryMap @NotNull Map<String, String> headers,
        @NotNull Continuation<? super PaymentOrderResponseDto> continuation
    );

    /**
     * FieldMap is only valid with FormUrlEncoded; the map entries become form fields in the POST
     * body.
     */
    @POST("pay/unified/charges")
    @Nullable
    @FormUrlEncoded
    Object createCharges(
        @FieldMap @NotNull Map<String, String> headers,
        @NotNull Continuation<? super PaymentChargeResponseDto> continuation
    );

    /**
     * Verification data travels as query parameters on a GET.
     */
    @GET("pay/google/verificationPay")
    @Nullable
    Object verifyGooglePurchase(
        @QueryMap @NotNull Map<String, String> headers,
        @NotNull Continuation<? super GooglePlayVerificationResponseDto> continuation
    );
}
