/*
 * Fetches the login-init payload, converts it into an AppConfig, stores that config and returns a
 * StartupSnapshot for startup navigation. The public load wraps loadInternal so that any thrown
 * error other than cancellation becomes an ApiResult.Failure carrying ApiError.Unknown. Failures
 * reported by the executor are returned as they are. The config is written to AppConfigRepository
 * only after a successful response with a payload, and that happens before the snapshot is built.
 */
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
        ApiResult.Failure(ApiError.Unknown(error))
    }

    private suspend fun loadInternal(): ApiResult<StartupSnapshot> {
        val response = executor.executeRaw {
            api.initLogin(metadata.channel, "jpush_android")
        }
        if (response is ApiResult.Failure) {
            return response
        }
        // A Success whose map is null is turned into InvalidResponse, and the stored config is
        // then left unchanged.
        val data = (response as ApiResult.Success).data.map
            ?: return ApiResult.Failure(ApiError.InvalidResponse)
        val config = data.toConfig()
        appConfigRepository.setConfig(config)
        // canRestoreAccount is true when the server flag is set or userStatus is exactly 100. The
        // snapshot's customerServiceUserNum is taken from config, so it is the trimmed value.
        return ApiResult.Success(
            StartupSnapshot(
                config = config,
                needLogin = data.needLogin,
                toType = data.toType,
                userStatus = data.userStatus,
                statusMessage = data.info,
                customerServiceUserNum = config.customerServiceUserNum,
                userNum = data.userNum,
                canRestoreAccount = data.showAccountRestore || data.userStatus == 100,
                canAppealAccount = data.showAccountAppeal
            )
        )
    }

    /**
     * A null or blank value gives "". Any other value is trimmed and gets a "+" prefix unless it
     * already contains a '+' anywhere, so " 86 " becomes "+86" and "+1" stays "+1".
     */
    private fun normalizePhone(phone: String?): String {
        val raw = phone?.trim().orEmpty()
        if (raw.isEmpty()) return ""
        return if (raw.contains('+')) raw else "+$raw"
    }

    /**
     * Verify-method options are trimmed and blank entries are dropped, so [" sms ", " "] becomes
     * ["sms"]. Nullable user fields default to empty strings, while avatar and the image lists
     * pass through unchanged.
     */
    private fun LoginInitPayloadDto.toConfig(): AppConfig = AppConfig(
        imAppKey = imAppKey,
        imAppSecret = imAppSecret,
        dynamicsOss = dynamicsOss,
        showFacebook = showFacebook,
        showGoogle = showGoogle,
        showWeixin = showWeixin,
        showAppleSign = showAppleSign,
        showAbroadPhoneLogin = showAbroadPhoneLogin,
        showContactService = showContactService,
        showVideoModule = showVideoModule,
        redBeansSuggestionCount = redBeansSuggestionCount,
        chatImageSuffix = chatImageSuffix,
        domesticVerifyMethodOptions = domesticVerifyMethodOptions
            .mapNotNull { it.value.trim().ifEmpty { null } },
        abroadVerifyMethodOptions = abroadVerifyMethodOptions
            .mapNotNull { it.value.trim().ifEmpty { null } },
        isAbroad = isAbroad,
        manDefaultAvatar = manDefaultAvatar,
        womanDefaultAvatar = womanDefaultAvatar,
        translateSystemLanguage = translateSystemLanguage,
        defaultCountryCode = normalizePhone(countryCode),
        avatar = avatar,
        userNum = userNum.orEmpty(),
        nickname = nick.orEmpty(),
        gender = gender.orEmpty(),
        customerServiceUserNum = customerServiceUserNum.trim(),
        femaleImages = femaleImages,
        maleImages = maleImages
    )
}
