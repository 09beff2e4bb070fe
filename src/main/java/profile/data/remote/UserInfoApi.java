/*
 * Declares Retrofit suspend calls that load profile data, fetch option lists (tags by bus, income
 * ranges, position) and save profile edits. Most edits post to the same user/info/update endpoint
 * and differ only in their form fields plus an integer updateType. Each edit has a $default helper
 * that supplies its own default updateType when the caller leaves it out. Every call takes a
 * Kotlin Continuation and returns Object, following the suspend calling convention, and
 * UserInfoApiDefaults only forwards to the interface's static helpers.
 */
package profile.data.remote;

import org.jetbrains.annotations.NotNull;

import org.jetbrains.annotations.Nullable;

/**
 * Retrofit interface that defines the HTTP operations for reading and updating the user's profile.
 */
public interface UserInfoApi {
    
    // Default-argument helpers: a set bit in mask means the caller left that argument out.
    
    static Object updateBasicData$default(UserInfoApi api, java.lang.String nick, java.lang.String gender,
            java.lang.String birthday, java.lang.Integer height, java.lang.String cityName,
            java.lang.String residenceNation, java.lang.Double locationLat, java.lang.Double locationLng,
            int marriage, int updateType, kotlin.coroutines.Continuation completion, int mask, Object handler) {
        // A non-null handler marks a super call with default arguments. Every helper here throws
        // in that case before a request is built.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateBasicData");
        }
        // Mask bits follow parameter order with nick as bit 0, so updateType, the tenth parameter,
        // is bit 9 (0x200 = 512). With mask 0x200, updateType 19 is sent; every other argument,
        // including nulls, passes through unchanged.
        return api.updateBasicData(nick, gender, birthday, height, cityName, residenceNation, locationLat, locationLng,
                marriage, (mask & 0x200) != 0 ? 19 : updateType, completion);
    }
    
    static Object location$default(UserInfoApi api, java.lang.Double latitude, java.lang.Double longitude,
            kotlin.coroutines.Continuation completion, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: location");
        }
        // Each coordinate defaults on its own: mask 1 nulls latitude, mask 2 nulls longitude, and
        // mask 3 nulls both. Null Query values are dropped, so mask 3 yields a request with no
        // coordinate parameters.
        return api.location((mask & 1) != 0 ? null : latitude, (mask & 2) != 0 ? null : longitude, completion);
    }
    
    static Object updateLanguages$default(UserInfoApi api, java.lang.String languageTags, int updateType,
            kotlin.coroutines.Continuation completion, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateLanguages");
        }
        // languageTags has no default, so only bit 1 (value 2) is tested. An omitted updateType
        // becomes 12.
        return api.updateLanguages(languageTags, (mask & 2) != 0 ? 12 : updateType, completion);
    }
    
    static Object updateReligions$default(UserInfoApi api, java.lang.String religionTags, int updateType,
            kotlin.coroutines.Continuation completion, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateReligions");
        }
        // Same shape as the languages helper, but an omitted updateType becomes 13.
        return api.updateReligions(religionTags, (mask & 2) != 0 ? 13 : updateType, completion);
    }
    
    static Object saveCustomHobby$default(UserInfoApi api, java.lang.String name, int bus,
            kotlin.coroutines.Continuation completion, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: saveCustomHobby");
        }
        // The defaulted argument here is bus, not an updateType. Mask 2 sends bus 40 to
        // common/tag/save.
        return api.saveCustomHobby(name, (mask & 2) != 0 ? 40 : bus, completion);
    }
    
    static Object updateWantToTalk$default(UserInfoApi api, java.lang.String wantTalk, int updateType,
            kotlin.coroutines.Continuation completion, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateWantToTalk");
        }
        // An omitted updateType becomes 18, while wantTalk always passes through as given.
        return api.updateWantToTalk(wantTalk, (mask & 2) != 0 ? 18 : updateType, completion);
    }
    
    static Object updateHobbies$default(UserInfoApi api, java.lang.String hobbyTags, int updateType,
            kotlin.coroutines.Continuation completion, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateHobbies");
        }
        // An omitted updateType becomes 14.
        return api.updateHobbies(hobbyTags, (mask & 2) != 0 ? 14 : updateType, completion);
    }
    
    static Object updateChild$default(UserInfoApi api, int child, int updateType,
            kotlin.coroutines.Continuation completion, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateChild");
        }
        // child is a required int; bit 1 covers only updateType, which defaults to 9.
        return api.updateChild(child, (mask & 2) != 0 ? 9 : updateType, completion);
    }
    
    static Object updateFamilyBackground$default(UserInfoApi api, java.lang.String familyBg, int updateType,
            kotlin.coroutines.Continuation completion, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateFamilyBackground");
        }
        // An omitted updateType becomes 17.
        return api.updateFamilyBackground(familyBg, (mask & 2) != 0 ? 17 : updateType, completion);
    }
    
    static Object updateIntroduction$default(UserInfoApi api, java.lang.String introduction, int updateType,
            kotlin.coroutines.Continuation completion, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateIntroduction");
        }
        // An omitted updateType becomes 16.
        return api.updateIntroduction(introduction, (mask & 2) != 0 ? 16 : updateType, completion);
    }
    
    static Object deletePhoto$default(UserInfoApi api, java.lang.String fileId, int type,
            kotlin.coroutines.Continuation completion, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deletePhoto");
        }
        // An omitted type is sent as 0 rather than left out, because type is a primitive int and
        // is always written to the form.
        return api.deletePhoto(fileId, (mask & 2) != 0 ? 0 : type, completion);
    }
    
    static Object updateEducation$default(UserInfoApi api, java.lang.String school, int education, int updateType,
            kotlin.coroutines.Continuation completion, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateEducation");
        }
        // updateType is the third parameter, so its bit is 2 (value 4). Mask 4 sends 21; school
        // and education are never defaulted.
        return api.updateEducation(school, education, (mask & 4) != 0 ? 21 : updateType, completion);
    }
    
    static Object updateWork$default(UserInfoApi api, java.lang.String company, java.lang.String occupation,
            int incomeRange, int updateType, kotlin.coroutines.Continuation completion, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateWork");
        }
        // updateType is the fourth parameter, hence bit 3 (value 8). Mask 8 sends 20, and company,
        // occupation and incomeRange pass through unchanged.
        return api.updateWork(company, occupation, incomeRange, (mask & 8) != 0 ? 20 : updateType, completion);
    }
    
    /**
     * A GET with no parameters; the result arrives as an EditProfileResponseDto through the
     * continuation.
     */
    @retrofit2.http.GET(value = "user/userInfo")
    public abstract Object getUserInfo(@NotNull
    kotlin.coroutines.Continuation<? super EditProfileResponseDto> $completion);
    
    /**
     * Sends the basic fields in one form POST. Null values for birthday, height, locationLat or
     * locationLng are left out of the body, while the primitives marriage and updateType are
     * always written.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "user/info/update")
    public abstract Object updateBasicData(@retrofit2.http.Field(value = "nick")
    @NotNull
    java.lang.String nick, @retrofit2.http.Field(value = "gender")
    @NotNull
    java.lang.String gender, @retrofit2.http.Field(value = "birthday")
    @Nullable
    java.lang.String birthday, @retrofit2.http.Field(value = "height")
    @Nullable
    java.lang.Integer height, @retrofit2.http.Field(value = "cityName")
    @NotNull
    java.lang.String cityName, @retrofit2.http.Field(value = "residenceNation")
    @NotNull
    java.lang.String residenceNation, @retrofit2.http.Field(value = "locationLat")
    @Nullable
    java.lang.Double locationLat, @retrofit2.http.Field(value = "locationLng")
    @Nullable
    java.lang.Double locationLng, @retrofit2.http.Field(value = "marriage")
    int marriage, @retrofit2.http.Field(value = "updateType")
    int updateType, @NotNull
    kotlin.coroutines.Continuation<? super EditProfileActionResponseDto> $completion);
    
    /**
     * Both coordinates are nullable query parameters, so the endpoint can be called with either
     * one, both or neither.
     */
    @retrofit2.http.GET(value = "common/position")
    public abstract Object location(@retrofit2.http.Query(value = "latitude")
    @Nullable
    java.lang.Double latitude, @retrofit2.http.Query(value = "longitude")
    @Nullable
    java.lang.Double longitude, @NotNull
    kotlin.coroutines.Continuation<? super ProfileLocationResponseDto> $completion);
    
    /**
     * Shares user/info/update with the other edits. This one also sets an explicit Content-Type
     * header whose text matches ApiHeaders.contentType.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "user/info/update")
    @retrofit2.http.Headers(value = {"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    public abstract Object updateLanguages(@retrofit2.http.Field(value = "languageTags")
    @NotNull
    java.lang.String languageTags, @retrofit2.http.Field(value = "updateType")
    int updateType, @NotNull
    kotlin.coroutines.Continuation<? super EditProfileActionResponseDto> $completion);
    
    /**
     * bus is a primitive int query parameter and is always sent.
     */
    @retrofit2.http.GET(value = "common/user/getAllTagByBus")
    public abstract Object getAllTagByBus(@retrofit2.http.Query(value = "bus")
    int bus, @NotNull
    kotlin.coroutines.Continuation<? super EditProfileOptionsResponseDto> $completion);
    
    /**
     * Same pattern as updateLanguages, with religionTags as the payload field and the same
     * explicit UTF-8 Content-Type header.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "user/info/update")
    @retrofit2.http.Headers(value = {"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    public abstract Object updateReligions(@retrofit2.http.Field(value = "religionTags")
    @NotNull
    java.lang.String religionTags, @retrofit2.http.Field(value = "updateType")
    int updateType, @NotNull
    kotlin.coroutines.Continuation<? super EditProfileActionResponseDto> $completion);
    
    /**
     * Posts to common/tag/save instead of the shared update endpoint and carries no updateType;
     * only name and bus are sent.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "common/tag/save")
    public abstract Object saveCustomHobby(@retrofit2.http.Field(value = "name")
    @NotNull
    java.lang.String name, @retrofit2.http.Field(value = "bus")
    int bus, @NotNull
    kotlin.coroutines.Continuation<? super EditProfileActionResponseDto> $completion);
    
    /**
     * wantTalk and updateType are the only form fields. With no Headers annotation, the content
     * type comes from FormUrlEncoded alone.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "user/info/update")
    public abstract Object updateWantToTalk(@retrofit2.http.Field(value = "wantTalk")
    @NotNull
    java.lang.String wantTalk, @retrofit2.http.Field(value = "updateType")
    int updateType, @NotNull
    kotlin.coroutines.Continuation<? super EditProfileActionResponseDto> $completion);
    
    /**
     * hobbyTags travels as one string field. Like the languages and religions calls, this call
     * adds the explicit UTF-8 Content-Type header.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "user/info/update")
    @retrofit2.http.Headers(value = {"Content-Type: application/x-www-form-urlencoded;charset=utf-8"})
    public abstract Object updateHobbies(@retrofit2.http.Field(value = "hobbyTags")
    @NotNull
    java.lang.String hobbyTags, @retrofit2.http.Field(value = "updateType")
    int updateType, @NotNull
    kotlin.coroutines.Continuation<? super EditProfileActionResponseDto> $completion);
    
    /**
     * child is a primitive int, so a value is always present in the body; there is no way to omit
     * it.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "user/info/update")
    public abstract Object updateChild(@retrofit2.http.Field(value = "child")
    int child, @retrofit2.http.Field(value = "updateType")
    int updateType, @NotNull
    kotlin.coroutines.Continuation<? super EditProfileActionResponseDto> $completion);
    
    /**
     * familyBg is a required string and is sent together with updateType to the shared update
     * endpoint.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "user/info/update")
    public abstract Object updateFamilyBackground(@retrofit2.http.Field(value = "familyBg")
    @NotNull
    java.lang.String familyBg, @retrofit2.http.Field(value = "updateType")
    int updateType, @NotNull
    kotlin.coroutines.Continuation<? super EditProfileActionResponseDto> $completion);
    
    /**
     * introduction is a required string and is sent together with updateType to the shared update
     * endpoint.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "user/info/update")
    public abstract Object updateIntroduction(@retrofit2.http.Field(value = "introduction")
    @NotNull
    java.lang.String introduction, @retrofit2.http.Field(value = "updateType")
    int updateType, @NotNull
    kotlin.coroutines.Continuation<? super EditProfileActionResponseDto> $completion);
    
    /**
     * Posts to common/pic/del with fileId and an int type; deletePhoto$default sends 0 when type
     * is omitted.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "common/pic/del")
    public abstract Object deletePhoto(@retrofit2.http.Field(value = "fileId")
    @NotNull
    java.lang.String fileId, @retrofit2.http.Field(value = "type")
    int type, @NotNull
    kotlin.coroutines.Continuation<? super EditProfileActionResponseDto> $completion);
    
    /**
     * A parameterless GET to common/incomeRangeInfo whose result arrives as a
     * WorkIncomeOptionsResponseDto.
     */
    @retrofit2.http.GET(value = "common/incomeRangeInfo")
    public abstract Object getIncomeRangeInfo(@NotNull
    kotlin.coroutines.Continuation<? super WorkIncomeOptionsResponseDto> $completion);
    
    /**
     * school plus two ints; all three fields always appear in the body.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "user/info/update")
    public abstract Object updateEducation(@retrofit2.http.Field(value = "school")
    @NotNull
    java.lang.String school, @retrofit2.http.Field(value = "education")
    int education, @retrofit2.http.Field(value = "updateType")
    int updateType, @NotNull
    kotlin.coroutines.Continuation<? super EditProfileActionResponseDto> $completion);
    
    /**
     * company and occupation are required strings, and incomeRange and updateType are primitive
     * ints, so all four fields are always sent.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "user/info/update")
    public abstract Object updateWork(@retrofit2.http.Field(value = "company")
    @NotNull
    java.lang.String company, @retrofit2.http.Field(value = "occupation")
    @NotNull
    java.lang.String occupation, @retrofit2.http.Field(value = "incomeRange")
    int incomeRange, @retrofit2.http.Field(value = "updateType")
    int updateType, @NotNull
    kotlin.coroutines.Continuation<? super EditProfileActionResponseDto> $completion);
    
    /**
     * Static entry points for the default-argument helpers.
     */
    public static final class UserInfoApiDefaults {
        
        /**
         * Forwards the arguments, mask and handler unchanged, so the default value and the handler
         * check exist only in the interface helper.
         */
        public static Object deletePhoto$default(UserInfoApi api, java.lang.String fileId, int type,
                kotlin.coroutines.Continuation completion, int mask, Object handler) {
            return UserInfoApi.deletePhoto$default(api, fileId, type, completion, mask, handler);
        }
        
        /**
         * Pure pass-through; which coordinate is nulled is decided in
         * UserInfoApi.location$default.
         */
        public static Object location$default(UserInfoApi api, java.lang.Double latitude, java.lang.Double longitude,
                kotlin.coroutines.Continuation completion, int mask, Object handler) {
            return UserInfoApi.location$default(api, latitude, longitude, completion, mask, handler);
        }
        
        public static Object saveCustomHobby$default(UserInfoApi api, java.lang.String name, int bus,
                kotlin.coroutines.Continuation completion, int mask, Object handler) {
            return UserInfoApi.saveCustomHobby$default(api, name, bus, completion, mask, handler);
        }
        
        /**
         * Passes fourteen arguments straight through. Their order must match the interface helper,
         * since mask bits are tied to parameter positions.
         */
        public static Object updateBasicData$default(UserInfoApi api, java.lang.String nick, java.lang.String gender,
                java.lang.String birthday, java.lang.Integer height, java.lang.String cityName,
                java.lang.String residenceNation, java.lang.Double locationLat, java.lang.Double locationLng,
                int marriage, int updateType, kotlin.coroutines.Continuation completion, int mask, Object handler) {
            return UserInfoApi.updateBasicData$default(api, nick, gender, birthday, height, cityName, residenceNation,
                    locationLat, locationLng, marriage, updateType, completion, mask, handler);
        }
        
        public static Object updateChild$default(UserInfoApi api, int child, int updateType,
                kotlin.coroutines.Continuation completion, int mask, Object handler) {
            return UserInfoApi.updateChild$default(api, child, updateType, completion, mask, handler);
        }
        
        /**
         * Forwards unchanged; the mask bit for updateType here is 4, not 2, because of its
         * parameter position.
         */
        public static Object updateEducation$default(UserInfoApi api, java.lang.String school, int education,
                int updateType, kotlin.coroutines.Continuation completion, int mask, Object handler) {
            return UserInfoApi.updateEducation$default(api, school, education, updateType, completion, mask, handler);
        }
        
        public static Object updateFamilyBackground$default(UserInfoApi api, java.lang.String familyBg, int updateType,
                kotlin.coroutines.Continuation completion, int mask, Object handler) {
            return UserInfoApi.updateFamilyBackground$default(api, familyBg, updateType, completion, mask, handler);
        }
        
        public static Object updateHobbies$default(UserInfoApi api, java.lang.String hobbyTags, int updateType,
                kotlin.coroutines.Continuation completion, int mask, Object handler) {
            return UserInfoApi.updateHobbies$default(api, hobbyTags, updateType, completion, mask, handler);
        }
        
        public static Object updateIntroduction$default(UserInfoApi api, java.lang.String introduction, int updateType,
                kotlin.coroutines.Continuation completion, int mask, Object handler) {
            return UserInfoApi.updateIntroduction$default(api, introduction, updateType, completion, mask, handler);
        }
        
        public static Object updateLanguages$default(UserInfoApi api, java.lang.String languageTags, int updateType,
                kotlin.coroutines.Continuation completion, int mask, Object handler) {
            return UserInfoApi.updateLanguages$default(api, languageTags, updateType, completion, mask, handler);
        }
        
        public static Object updateReligions$default(UserInfoApi api, java.lang.String religionTags, int updateType,
                kotlin.coroutines.Continuation completion, int mask, Object handler) {
            return UserInfoApi.updateReligions$default(api, religionTags, updateType, completion, mask, handler);
        }
        
        public static Object updateWantToTalk$default(UserInfoApi api, java.lang.String wantTalk, int updateType,
                kotlin.coroutines.Continuation completion, int mask, Object handler) {
            return UserInfoApi.updateWantToTalk$default(api, wantTalk, updateType, completion, mask, handler);
        }
        
        /**
         * Forwards unchanged; the mask bit for updateType here is 8, because updateType is the
         * fourth parameter.
         */
        public static Object updateWork$default(UserInfoApi api, java.lang.String company, java.lang.String occupation,
                int incomeRange, int updateType, kotlin.coroutines.Continuation completion, int mask, Object handler) {
            return UserInfoApi.updateWork$default(api, company, occupation, incomeRange, updateType, completion, mask,
                    handler);
        }
    }
}
