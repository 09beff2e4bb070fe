/*
 * Retrofit endpoints for real-name identity verification. They validate the submitted identity
 * data, post a face-auth result, fetch a third-party verification URL, save nationality and ID
 * type, and read the current status. Calls that write data are form-encoded POSTs and reads are
 * GETs. Each is in suspend form with a trailing Continuation that receives the response DTO.
 */
package app.me.remote;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface RealNameAuthApi {
    /**
     * The idNumber parameter is sent under the form field name idcd; the server sees only the
     * Field name, never the Java parameter name.
     */
    @POST("user/auth/realname/valid")
    @FormUrlEncoded
    /**
     * 验证实名信息（姓名身份证号等）
     */
    Object validateRealName(@Field("name") @NotNull String name,
                            @Field("idcd") @NotNull String idNumber,
                            @Field("authInit") @NotNull String authInit,
                            @Field("nation") @NotNull String nation,
                            @Field("idType") @NotNull String idType,
                            @NotNull Continuation<? super IdentityVerificationTokenResponseDto> continuation);

    /**
     * type is an int form field and is always sent, alongside the token and authVerify strings.
     */
    @POST("user/auth/realname/fakeAuth")
    @FormUrlEncoded
    /**
     * 假人脸认证
     */
    Object fakeRealNameAuth(@Field("token") @NotNull String token,
                            @Field("authVerify") @NotNull String authVerify,
                            @Field("type") int type,
                            @NotNull Continuation<? super IdentityVerificationActionResponseDto> continuation);

    @GET("user/auth/diditAuthUrl")
    /**
     * 获取 Didit 三方验证 URL
     */
    Object getDiditAuthUrl(@NotNull Continuation<? super IdentityVerificationDiditResponseDto> continuation);

    /**
     * Saves the same nation and idType fields that validateRealName also sends, this time on their
     * own.
     */
    @POST("user/auth/realname/saveNationAndIdType")
    @FormUrlEncoded
    /**
     * 保存国籍和证件类型
     */
    Object saveNationAndIdType(@Field("nation") @NotNull String nation,
                               @Field("idType") @NotNull String idType,
                               @NotNull Continuation<? super IdentityVerificationActionResponseDto> continuation);

    @GET("user/auth/realname")
    /**
     * 查询实名认证状态
     */
    Object getRealNameStatus(@NotNull Continuation<? super IdentityVerificationInfoResponseDto> continuation);
}
