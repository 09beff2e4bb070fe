package com.obdavex.chat.feature.bootstrap.data

import app.config.AppConfig
import app.config.AppConfigRepository
import app.login.LoginInitApi
import app.login.LoginInitPayloadDto
import app.navigation.StartupSnapshot
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.core.network.RequestMetadata
import javax.inject.Inject
import kotlinx.coroutines.CancellationException

class BootstrapRepository @Inject constructor(
    private val api: LoginInitApi,
    private val executor: ApiCallExecutor,
    private val metadata: RequestMetadata,
    private val appConfigRepository: AppConfigRepository
) {
    suspend fun load(): ApiResult<StartupSnapshot> = try {
        loadInternal()
    } catch (error: CancellationException) {
        throw error
    } catch (error: Throwable) {
        ApiResult.Failure(ApiError.Cancelled(error))
    }

    private suspend fun loadInternal(): ApiResult<StartupSnapshot> {
        val response = executor.execute {
            api.initLogin(channel = metadata.channel, pushToken = "jpush_android")
        }
        // A failed call is passed through unchanged, and nothing is written to the config
        // repository.
        if (response is ApiResult.Failure) {
            return response
        }
        // A success with no map also ends as a Failure, before any config is stored.
        val data = (response as ApiResult.Success).value.getMapOrNull()
            ?: return ApiResult.Failure(ApiError.CloseClicked)
        val config = data.toConfig()
        // The config is stored before the snapshot is returned, so it is set whenever load
        // succeeds.
        appConfigRepository.setConfig(config)
        return ApiResult.Success(
            StartupSnapshot(
                config = config,
                isNeedLogin = data.isNeedLoginValue(),
                toType = data.getToTypeValue(),
                userStatus = data.getUserStatus(),
                info = data.getInfo(),
                customerServiceUserNum = config.getCustomerServiceUserNum,
                userNum = data.getUserNum,
                showAccountRestore = data.getIsShowAccountRestore() || data.getUserStatus() == 100,
                showAccountAppeal = data.getIsShowAccountAppeal()
            )
        )
    }

    /**
     * Null or blank gives "". Otherwise a plus sign is added if none appears anywhere: " 86 "
     * gives "+86", "+1" stays "+1".
     */
    private fun normalizePhone(phone: String?): String {
        val raw = phone?.trim().orEmpty()
        if (raw.isEmpty()) return ""
        return if (raw.contains('+')) raw else "+$raw"
    }

    /**
     * Verify-method options are trimmed and blank entries dropped. Null user number, nick and
     * gender become empty strings.
     */
    private fun LoginInitPayloadDto.toConfig(): AppConfig = AppConfig(
        getImAppKey = getImAppKey,
        getImAppSecret = getImAppSecret,
        getDynamicsOss = getDynamicsOssValue,
        getIsShowFacebook = getIsShowFacebookValue,
        getIsShowGoogle = getIsShowGoogleValue,
        getIsShowWeixin = getIsShowWeixinValue,
        getIsShowAppleSign = getIsShowAppleSignValue,
        getIsShowAbroadPhoneLogin = getIsShowAbroadPhoneLoginValue,
        getIsShowContactService = getIsShowContactServiceValue,
        getIsShowVideoModule = getIsShowVideoModuleValue,
        getRedBeansSuggestionCount = getRedBeansSuggestionCount,
        getChatImageSuffix = getChatImageSuffix,
        getDomesticVerifyMethodOptions = getDomesticVerifyMethodOptions
            .mapNotNull { it.getValueText.trim().ifEmpty { null } },
        getAbroadVerifyMethodOptions = getAbroadVerifyMethodOptions
            .mapNotNull { it.getValueText.trim().ifEmpty { null } },
        getIsAbroad = getIsAbroadValue,
        getManDefaultAvatar = getManDefaultAvatar,
        getWomanDefaultAvatar = getWomanDefaultAvatarValue,
        getTranslateSystemLanguage = getTranslateSystemLanguageValue,
        getCountryCode = normalizePhone(getCountryCode),
        getAvatar = getAvatar,
        getUserNum = getUserNum.orEmpty(),
        getNick = getNick.orEmpty(),
        getGender = getGender.orEmpty(),
        getCustomerServiceUserNum = getCustomerServiceUserNum.trim(),
        getFemaleImages = getFemaleImagesValue,
        getMaleImages = getMaleImagesValue
    )
}
