/*
 * Wraps the auth API calls for verification options, area codes, sending codes and the several
 * login flows, and turns raw response DTOs into app models. Every request runs through
 * ApiCallExecutor, and its ApiResult is then reshaped with map, mapSuccess or mapToLoginResponse.
 * The phone, Google, WeChat and ShanYan logins all go through mapToLoginResponse. That function
 * either reports a restricted account, saving a session only when both token and user number are
 * present, or saves the session, updates AppConfigRepository and returns the authenticated user.
 * RequestMetadata supplies the version, install id, OS and locale, and the current app config
 * fills in the customer service number on account statuses.
 */
package com.obdavex.chat.feature.auth.data

import app.auth.AccountStatus
import app.auth.AreaCode
import app.auth.AuthenticatedUser
import app.auth.SendCodeResult
import app.auth.SignInState
import app.auth.ThirdPartyLoginRequest
import app.auth.VerificationIdentifier
import app.auth.remote.AuthApi
import app.auth.remote.LoginPayloadDto
import app.auth.remote.LoginResponseDto
import app.auth.remote.SendCodePayloadDto
import app.config.AppConfigRepository
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.attribution.AttributionReporter
import com.obdavex.chat.core.attribution.NoOpAttributionReporter
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.core.network.RequestMetadata
import com.obdavex.chat.core.session.SessionRepository
import com.obdavex.chat.feature.auth.model.VerifyMethod
import java.util.TimeZone

/**
 * attributionReporter defaults to NoOpAttributionReporter.INSTANCE, so callers may omit it; it is
 * refreshed only after a sign-in reports a new user.
 */
class AuthRepository(
    private val api: AuthApi,
    private val executor: ApiCallExecutor,
    private val metadata: RequestMetadata,
    private val sessionRepository: SessionRepository,
    private val appConfigRepository: AppConfigRepository,
    private val attributionReporter: AttributionReporter = NoOpAttributionReporter.INSTANCE,
) {
    /**
     * Codes that VerifyMethod.fromCode turns into null are dropped, and duplicates collapse to
     * their first occurrence, keeping the server's order.
     */
    suspend fun verificationMethods(countryCode: String): ApiResult<List<VerifyMethod>> =
        executor.executeRaw {
            api.verifyMethodOptions(metadata.versionCode.toString())
        }.map { response ->
            val options = response.map
            // Only the exact string "+86" selects the domestic list; any other value, including
            // "86" or a blank, selects the abroad list. A null map or list gives an empty result.
            val codes = if (countryCode == "+86") options?.domesticVerifyMethodOptions else options?.abroadVerifyMethodOptions
            (codes ?: emptyList()).mapNotNull(VerifyMethod::fromCode).distinct()
        }

    suspend fun areaCodes(): ApiResult<List<AreaCode>> =
        executor.executeRaw {
            api.areaCodes()
        }.map { response ->
            response.map?.list.orEmpty().mapNotNull { item ->
                val name = item.name.trim()
                val code = item.code.trim()
                // Both fields are trimmed first, so a code of " +44 " is kept as "+44". An entry
                // whose name or code is blank after trimming is skipped, and the rest of the list
                // is still returned.
                if (name.isEmpty() || code.isEmpty()) {
                    null
                } else {
                    AreaCode(
                        name = name,
                        code = code,
                    )
                }
            }
        }

    /**
     * A blank captcha is sent as null. If the payload carries a positive userStatus, the result
     * includes that account status. Otherwise, code 10000 or a captcha request yields a plain
     * result. Any other response becomes ApiError.Failure with the response code and error text.
     */
    suspend fun sendCode(
        identifier: VerificationIdentifier,
        method: VerifyMethod,
        captcha: String?,
    ): ApiResult<SendCodeResult> =
        executor.executeRawResponse {
            api.sendCode(
                username = identifierValue(identifier),
                code = identifierCodeOrNull(identifier),
                vm = verifyMethodToString(method),
                captcha = captcha?.takeIf(String::isNotBlank),
            )
        }.mapSuccess { response ->
            val data = response.map
            val accountStatus = toVerifyAccountInfo(data, response.error)
            if (accountStatus == null) {
                // This literal equals BYPASS_CODE_PRIMARY, and it is checked before needCaptcha.
                if (response.code == 10000) {
                    return@mapSuccess toSendCodeResult(data)
                }
                return@mapSuccess if (data?.needCaptcha == true) {
                    toSendCodeResult(data)
                } else {
                    return ApiResult.Failure(ApiError.Failure(response.code, response.error))
                }
            }
            // The token comes from response.info and the user id from the payload's userNum.
            // Nothing is saved unless both are non-blank, but the account status is returned
            // either way.
            persistSession(response.info, data?.userNum)
            toSendCodeResult(data, withConfigCountry(accountStatus))
        }

    /**
     * Email identifiers send an empty countryCode, and phone identifiers send their own. The
     * timezone offset is computed at call time, so a device timezone change is picked up on the
     * next login.
     */
    suspend fun login(identifier: VerificationIdentifier, verificationCode: String): ApiResult<SignInState> =
        executor.executeRaw(successCodes = errorCodes) {
            api.login(
                username = identifierValue(identifier),
                code = verificationCode,
                countryCode = identifierCodeOrNull(identifier),
                pushRegId = metadata.installationId,
                appVersion = metadata.versionCode.toString(),
                channel = "jpush_android",
                osVersion = metadata.osVersion,
                os = metadata.platform,
                timezoneOffsetMinutes = getTimezoneOffsetMinutes(),
                language = metadata.localeTag,
            )
        }.mapToLoginResponse()

    /**
     * Each provider helper returns the unmapped LoginResponseDto result, and the shared mapping
     * runs once on whichever branch was taken.
     */
    suspend fun loginWithThirdParty(request: ThirdPartyLoginRequest): ApiResult<SignInState> =
        when (request) {
            is ThirdPartyLoginRequest.GoogleLogin -> loginWithGoogle(request)
            is ThirdPartyLoginRequest.WeChatLogin -> loginWithWeChat(request)
        }.mapToLoginResponse()

    private suspend fun loginWithGoogle(request: ThirdPartyLoginRequest.GoogleLogin): ApiResult<LoginResponseDto> {
        // Blank credentials fail with InvalidResponse without a network call.
        if (request.idToken.isBlank() || request.providerUserId.isBlank()) {
            return ApiResult.Failure(ApiError.InvalidResponse)
        }
        // providerUserId is sent as both thirdPartyUserNum and uid. Unlike the phone and WeChat
        // logins, this request carries no timezone offset.
        return executor.executeRaw(successCodes = errorCodes) {
            api.loginWithGoogle(
                nickname = request.displayName,
                thirdPartyUserNum = request.providerUserId,
                uid = request.providerUserId,
                username = request.email,
                token = request.idToken,
                nonce = request.nonce,
                pushRegId = metadata.installationId,
                appVersion = metadata.versionCode.toString(),
                channel = "jpush_android",
                osVersion = metadata.osVersion,
                language = metadata.localeTag,
            )
        }
    }

    suspend fun loginWithShanYan(token: String): ApiResult<SignInState> {
        // A blank token fails with InvalidResponse before any request.
        if (token.isBlank()) {
            return ApiResult.Failure(ApiError.InvalidResponse)
        }
        // Only token, version and channel are sent; the result passes through the same mapping as
        // the other logins.
        val response = executor.executeRaw(successCodes = errorCodes) {
            api.loginWithShanYan(
                token = token,
                appVersion = metadata.versionCode.toString(),
                channel = "jpush_android",
            )
        }
        return response.mapToLoginResponse()
    }

    private suspend fun loginWithWeChat(request: ThirdPartyLoginRequest.WeChatLogin): ApiResult<LoginResponseDto> {
        // A blank authorization code fails with InvalidResponse before any request.
        if (request.authorizationCode.isBlank()) {
            return ApiResult.Failure(ApiError.InvalidResponse)
        }
        return executor.executeRaw(successCodes = errorCodes) {
            api.loginWithWeChat(
                code = request.authorizationCode,
                pushRegId = metadata.installationId,
                appVersion = metadata.versionCode.toString(),
                channel = "jpush_android",
                osVersion = metadata.osVersion,
                timezoneOffsetMinutes = getTimezoneOffsetMinutes(),
                language = metadata.localeTag,
            )
        }
    }

    /**
     * Any success payload is discarded; callers learn only success or failure.
     */
    suspend fun restoreAccount(): ApiResult<Unit> =
        executor.executeRaw {
            api.restoreAccount()
        }.map {}

    /**
     * A positive userStatus in the payload takes priority: the account is reported as Restricted
     * even if a full token and user are present. Failures pass through unchanged.
     */
    private suspend fun ApiResult<LoginResponseDto>.mapToLoginResponse(): ApiResult<SignInState> =
        when (this) {
            is ApiResult.Failure -> this
            is ApiResult.Success -> {
                val data = this.data.map
                val restrictedAccount = toLoginAccountInfo(data, this.data.error)
                if (restrictedAccount != null) {
                    persistSession(this.data.info, data?.userNum)
                    ApiResult.Success(SignInState.Restricted(withConfigCountry(restrictedAccount)))
                } else {
                    // A success response with no token or no user number is turned into a
                    // InvalidResponse failure, and nothing is saved.
                    val token = this.data.info?.takeIf(String::isNotBlank)
                        ?: return ApiResult.Failure(ApiError.InvalidResponse)
                    val userInfo = toUserInfo(data) ?: return ApiResult.Failure(ApiError.InvalidResponse)
                    // Steps run in a fixed order: the session is saved first, then the profile
                    // copy in app config is written, then attribution is refreshed for new users
                    // only.
                    sessionRepository.setAuthenticated(token = token, userId = userInfo.userId)
                    appConfigRepository.updateUserInfo(
                        userNum = userInfo.userId,
                        nickname = userInfo.nickname,
                        avatar = userInfo.avatar,
                        gender = userInfo.gender,
                    )
                    if (userInfo.isNewUser) {
                        attributionReporter.refresh()
                    }
                    ApiResult.Success(SignInState.Authenticated(userInfo))
                }
            }
        }

    /**
     * Silently does nothing when either value is null or blank, so a half-filled response never
     * writes a session.
     */
    private suspend fun persistSession(token: String?, userId: String?) {
        val resolvedToken = token?.takeIf(String::isNotBlank) ?: return
        val resolvedUserId = userId?.takeIf(String::isNotBlank) ?: return
        sessionRepository.setAuthenticated(token = resolvedToken, userId = resolvedUserId)
    }

    /**
     * Returns null, meaning no account status, when the payload or userStatus is missing or the
     * status is zero or negative. The message prefers the payload's info, then the outer error
     * text, then an empty string.
     */
    private fun toVerifyAccountInfo(data: SendCodePayloadDto?, message: String?): AccountStatus? {
        val userStatus = data?.userStatus ?: return null
        if (userStatus <= 0) {
            return null
        }
        // Example: userStatus 100 with showAccountRestore false still gives canRestore true, while
        // userStatus 5 with it false gives false. customerServiceUserNum starts empty and is
        // filled later by withConfigCountry.
        return AccountStatus(
            code = userStatus,
            message = data.info ?: message.orEmpty(),
            canRestore = data.showAccountRestore || userStatus == 100,
            canAppeal = data.showAccountAppeal,
            customerServiceUserNum = "",
        )
    }

    /**
     * Same rules as toVerifyAccountInfo, applied to the login payload instead of the send-code
     * payload.
     */
    private fun toLoginAccountInfo(data: LoginPayloadDto?, message: String?): AccountStatus? {
        val userStatus = data?.userStatus ?: return null
        if (userStatus <= 0) {
            return null
        }
        return AccountStatus(
            code = userStatus,
            message = data.info ?: message.orEmpty(),
            canRestore = data.showAccountRestore || userStatus == 100,
            canAppeal = data.showAccountAppeal,
            customerServiceUserNum = "",
        )
    }

    /**
     * Reads the config's current value at call time; a null config or a null number gives an empty
     * string.
     */
    private fun withConfigCountry(accountStatus: AccountStatus): AccountStatus =
        accountStatus.copy(customerServiceUserNum = appConfigRepository.config.value?.customerServiceUserNum.orEmpty())

    private fun identifierValue(identifier: VerificationIdentifier): String =
        when (identifier) {
            is VerificationIdentifier.Email -> identifier.address
            is VerificationIdentifier.Phone -> identifier.number
        }

    /**
     * Email identifiers map to an empty string, not null.
     */
    private fun identifierCodeOrNull(identifier: VerificationIdentifier): String =
        when (identifier) {
            is VerificationIdentifier.Email -> ""
            is VerificationIdentifier.Phone -> identifier.countryCode
        }

    /**
     * Example: a payload whose resendCountdownSeconds is null gives retryAfterSeconds 59. A null
     * payload also gives captchaRequired false and null trust fields.
     */
    private fun toSendCodeResult(
        data: SendCodePayloadDto?,
        accountStatus: AccountStatus? = null,
    ): SendCodeResult =
        SendCodeResult(
            captchaRequired = data?.needCaptcha == true,
            retryAfterSeconds = data?.resendCountdownSeconds ?: DEFAULT_CALLING_CODE_LENGTH,
            captchaTrustRemainingSeconds = data?.smsCaptchaTrustRemainingSeconds,
            captchaTrustTtlSeconds = data?.smsCaptchaTrustTtlSeconds,
            accountStatus = accountStatus,
        )

    private fun verifyMethodToString(method: VerifyMethod): String =
        when (method) {
            VerifyMethod.MissedCall -> "missedCall"
            VerifyMethod.Voice -> "voice"
            VerifyMethod.Sms -> "sms"
            // Passing WhatsApp throws IllegalStateException with this message while the request
            // arguments are being built.
            VerifyMethod.WhatsApp -> error("WhatsApp verification is not implemented by the source app")
        }

    /**
     * Only userNum is required. Nick and gender default to empty strings, and avatar is passed
     * through as received.
     */
    private fun toUserInfo(data: LoginPayloadDto?): AuthenticatedUser? {
        val resolvedData = data ?: return null
        val userId = resolvedData.userNum ?: return null
        return AuthenticatedUser(
            userId = userId,
            nickname = resolvedData.nick.orEmpty(),
            avatar = resolvedData.avatar,
            gender = resolvedData.gender.orEmpty(),
            isNewUser = resolvedData.newUser,
            registrationComplete = resolvedData.isToTypeNonZero,
        )
    }

    /**
     * getOffset includes daylight saving at the current instant, and integer division truncates.
     * For example, UTC+5:30 gives 19,800,000 / 60,000 = 330, and UTC−3 gives −180.
     */
    private fun getTimezoneOffsetMinutes(): Int =
        TimeZone.getDefault().getOffset(System.currentTimeMillis()) / MILLIS_PER_MINUTE_OFFSET

    private companion object {
        private const val MILLIS_PER_MINUTE_OFFSET = 60_000
        /**
         * Used as the fallback resend countdown, in seconds, when the server sends none.
         */
        private const val DEFAULT_CALLING_CODE_LENGTH = 59
        private const val BYPASS_CODE_PRIMARY = 10_000
        private const val BYPASS_CODE_SECONDARY = 100_002
        private const val MAX_PERCENT = 100

        /**
         * The same set is passed as successCodes to every login request.
         */
        val errorCodes = setOf(BYPASS_CODE_PRIMARY, BYPASS_CODE_SECONDARY)
    }
}
