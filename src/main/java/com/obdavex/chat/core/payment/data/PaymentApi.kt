/*
 * Retrofit payment endpoints: unified order lookup, charge creation and Google Play purchase
 * verification.
 */
package com.obdavex.chat.core.payment.data

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * 支付相关的网络接口。
 */
interface PaymentApi {

    @GET("pay/unified/order")
    suspend fun fetchUnifiedOrder(@QueryMap headers: Map<String, String>): PaymentOrderResponseDto

    /**
     * Sends the map as form fields in the POST body, whereas the two GET calls send theirs as
     * query parameters.
     */
    @POST("pay/unified/charges")
    @FormUrlEncoded
    suspend fun createCharges(@FieldMap headers: Map<String, String>): PaymentChargeResponseDto

    @GET("pay/google/verificationPay")
    suspend fun verifyGooglePurchase(@QueryMap headers: Map<String, String>): GooglePlayVerificationResponseDto
}
