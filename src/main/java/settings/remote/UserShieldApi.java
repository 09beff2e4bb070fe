package settings.remote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import kotlin.coroutines.Continuation;

public interface UserShieldApi {
    // Default-argument bridge: bit 1 of mask selects the default busType.
    static Object unblock$default(UserShieldApi api, String busType, String rejectedUserId, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: unblock");
        }
        // Bit 1 set: busType defaults to the literal "BLACKLIST". This repeats
        // ShieldConstants.blacklistType rather than reading it, so the two must be changed
        // together.
        return api.unblock((mask & 1) != 0 ? "BLACKLIST" : busType, rejectedUserId, continuation);
    }

    @FormUrlEncoded
    @POST("user/shield/cancel")
    @Nullable
    Object unblock(@Field("busType") @NonNull String busType, @Field("rejectedUserId") @NonNull String rejectedUserId, @NonNull Continuation<? super SettingsActionResponseDto> continuation);
    
    /**
     * Listing uses POST with paging sent as form fields. There is no default bridge, so both
     * pageNo and pageSize are always supplied.
     */
    @FormUrlEncoded
    @POST("user/shield/blacklist/list")
    @Nullable
    Object fetchBlacklist(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize, @NonNull Continuation<? super BlockedUsersResponseDto> continuation);

    final class DefaultImpls {
        public static Object unblock$default(UserShieldApi api, String busType, String rejectedUserId, Continuation continuation, int mask, Object marker) {
            return UserShieldApi.unblock$default(api, busType, rejectedUserId, continuation, mask, marker);
        }
    }
}
