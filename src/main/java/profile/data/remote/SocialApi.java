/*
 * Declares Retrofit suspend calls around a user's profile page: loading it, paging through posts,
 * following, and toggling a block. Each abstract method takes a Kotlin Continuation and returns
 * Object, following the suspend calling convention. The static $default helpers replace omitted
 * arguments according to the mask and then delegate. SocialApiDefaults forwards to those helpers
 * unchanged.
 */
package profile.data.remote;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

public interface SocialApi {
    
    // Default-argument helpers: a set bit in mask means the caller left that argument out.
    
    static Object block$default(SocialApi api, java.lang.String otherUserNum, java.lang.String rejectedBusType,
            kotlin.coroutines.Continuation completion, int mask, Object handler) {
        // A non-null handler means a super call with defaults, which this helper refuses by
        // throwing before any request.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: block");
        }
        // otherUserNum has no default, so bit 0 is never checked. Bit 1 (value 2) covers
        // rejectedBusType; for example, mask 2 sends "BLACKLIST".
        return api.block(otherUserNum, (mask & 2) != 0 ? "BLACKLIST" : rejectedBusType, completion);
    }
    
    static Object profile$default(SocialApi api, java.lang.String userNum, java.lang.String fromWhere,
            kotlin.coroutines.Continuation completion, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: profile");
        }
        // Omitting fromWhere yields null. Retrofit leaves null Query values out of the URL, so the
        // request then carries only userNum.
        return api.profile(userNum, (mask & 2) != 0 ? null : fromWhere, completion);
    }
    
    /**
     * fromWhere is nullable while userNum is required.
     */
    @retrofit2.http.GET(value = "user/home")
    public abstract Object profile(@retrofit2.http.Query(value = "userNum")
    @NotNull
    java.lang.String userNum, @retrofit2.http.Query(value = "fromWhere")
    @Nullable
    java.lang.String fromWhere, @NotNull
    kotlin.coroutines.Continuation<? super ProfileResponseDto> $completion);
    
    /**
     * pageNum and pageSize are primitive ints, so both are always present in the query alongside
     * loadPostType and userNum.
     */
    @retrofit2.http.GET(value = "group/post/home/list")
    public abstract Object getPostList(@retrofit2.http.Query(value = "loadPostType")
    @NotNull
    java.lang.String loadPostType, @retrofit2.http.Query(value = "pageNum")
    int pageNum, @retrofit2.http.Query(value = "pageSize")
    int pageSize, @retrofit2.http.Query(value = "userNum")
    @NotNull
    java.lang.String userNum, @NotNull
    kotlin.coroutines.Continuation<? super ProfilePostsResponseDto> $completion);
    
    /**
     * type is a plain int sent as-is; this interface gives it no default.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "user/follow/attentionOrCancel")
    public abstract Object follow(@retrofit2.http.Field(value = "followUserNum")
    @NotNull
    java.lang.String followUserNum, @retrofit2.http.Field(value = "type")
    int type, @NotNull
    kotlin.coroutines.Continuation<? super ProfileActionResponseDto> $completion);
    
    /**
     * A single toggle endpoint, so calling it twice with the same arguments sends two identical
     * requests.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "user/other/rejected/toggle")
    public abstract Object block(@retrofit2.http.Field(value = "otherUserNum")
    @NotNull
    java.lang.String otherUserNum, @retrofit2.http.Field(value = "rejectedBusType")
    @NotNull
    java.lang.String rejectedBusType, @NotNull
    kotlin.coroutines.Continuation<? super ProfileActionResponseDto> $completion);
    
    /**
     * Static entry points for the default-argument helpers.
     */
    public static final class SocialApiDefaults {
        
        /**
         * Forwards the mask and handler unchanged; the default and the throw both live in
         * SocialApi.block$default.
         */
        public static Object block$default(SocialApi api, java.lang.String otherUserNum,
                java.lang.String rejectedBusType, kotlin.coroutines.Continuation completion, int mask, Object handler) {
            return SocialApi.block$default(api, otherUserNum, rejectedBusType, completion, mask, handler);
        }
        
        public static Object profile$default(SocialApi api, java.lang.String userNum, java.lang.String fromWhere,
                kotlin.coroutines.Continuation completion, int mask, Object handler) {
            return SocialApi.profile$default(api, userNum, fromWhere, completion, mask, handler);
        }
    }
}
