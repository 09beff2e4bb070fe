/*
 * Fetches and updates the user's general settings and account info through the account API. The
 * last successful result of each is kept in a state flow, tagged with the user id of the session
 * that loaded it. The cached getters and the in-place cache edits only see that data while the
 * same user is still authenticated; otherwise they return null or do nothing. One mutex serializes
 * settings reads and writes and another serializes account reads and writes, so a server write and
 * its matching cache edit can't interleave with a reload. Deactivating, deleting and logging out
 * wipe both caches and clear the session.
 */
package com.obdavex.chat.feature.settings.data

import javax.inject.Inject
import javax.inject.Singleton
import account.model.AccountInfo
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.core.session.SessionRepository
import com.obdavex.chat.core.session.SessionState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import settings.remote.AboutPayloadDto
import settings.remote.AccountApi
import settings.remote.GeneralSettingsPayloadDto
import settings.remote.mapOrEmpty
import settings.remote.orDefault
import settings.remote.toAccountSettings

@Singleton
public class SettingsRepository @Inject constructor(
    private val api: AccountApi,
    private val executor: ApiCallExecutor,
    private val sessionRepository: SessionRepository,
) {
    /**
     * User id that was signed in when the settings cache was filled, and null after clearCache. It
     * is volatile because the getters read it without holding settingsLock.
     */
    @Volatile
    private var settingsSessionId: String? = null
    @Volatile
    private var accountSessionId: String? = null
    /**
     * Guards settings loads and updates. Mutex is not reentrant, so code already running under it
     * must not call another method that takes it, such as loadGeneralSettings.
     */
    private val settingsLock = Mutex()
    private val generalSettingsFlow = MutableStateFlow<GeneralSettingsPayloadDto?>(null)
    /**
     * Plays the same role as settingsLock for accountFlow, and is taken only by loadAccount and
     * resumeSingle.
     */
    private val accountLock = Mutex()
    private val accountFlow = MutableStateFlow<AccountInfo?>(null)

    // Cached values are only handed out while they belong to the signed-in session.
    val cachedGeneralSettings: GeneralSettingsPayloadDto?
        get() {
            val currentSession = currentSessionId()
            return if (currentSession != null && currentSession == settingsSessionId) generalSettingsFlow.value else null
        }

    val cachedAccount: AccountInfo?
        get() {
            val currentSession = currentSessionId()
            return if (currentSession != null && currentSession == accountSessionId) accountFlow.value else null
        }

    suspend fun loadGeneralSettings(): ApiResult<GeneralSettingsPayloadDto> = settingsLock.withLock {
        val result = executor.executeRaw { api.fetchCommonSettings() }
        when (result) {
            is ApiResult.Success -> {
                // The value from orDefault is both cached and returned, so the caller and later
                // cache reads see the same object.
                val settings = result.data.orDefault()
                cacheGeneralSettings(settings)
                ApiResult.Success(settings)
            }

            is ApiResult.Failure -> result
        }
    }

    /**
     * Nothing is cached and no lock is taken, so each call reaches the server and returns the
     * payload passed through mapOrEmpty.
     */
    suspend fun loadAbout(): ApiResult<AboutPayloadDto> {
        val result = executor.executeRaw { api.fetchAboutInfo() }
        return when (result) {
            is ApiResult.Success -> ApiResult.Success(result.data.mapOrEmpty())
            is ApiResult.Failure -> result
        }
    }

    suspend fun loadAccount(): ApiResult<AccountInfo> = accountLock.withLock {
        val result = executor.executeRaw { api.fetchAccountInfo() }
        when (result) {
            is ApiResult.Success -> {
                // A mapping that throws is treated like a bad response: the caller gets
                // InvalidResponse and the cached account stays as it was.
                val account = runCatching { result.data.toAccountSettings() }.getOrNull()
                if (account == null) {
                    ApiResult.Failure(ApiError.InvalidResponse)
                } else {
                    cacheAccount(account)
                    ApiResult.Success(account)
                }
            }

            is ApiResult.Failure -> result
        }
    }

    /**
     * Each toggle below sends one key/value pair through updateCachedSetting and, only on success,
     * applies the matching change to the cached settings. Several keys use asInvertedString for
     * the value sent, while the cached field stores enabled.asInt().
     */
    suspend fun updateDataAutoTranslate(enabled: Boolean): ApiResult<Unit> = updateCachedSetting(
        settingKey = "dataAutoTranslate",
        settingValue = asString(enabled),
        transform = { current -> current.copy(autoTranslate = enabled) },
    )

    suspend fun updateCallRingtone(enabled: Boolean): ApiResult<Unit> = updateCachedSetting(
        settingKey = "callRingtone",
        settingValue = asInvertedString(enabled),
        transform = { current -> current.copy(callRingtoneValue = enabled.asInt()) },
    )

    suspend fun updateCallVibration(enabled: Boolean): ApiResult<Unit> = updateCachedSetting(
        settingKey = "callVibration",
        settingValue = asInvertedString(enabled),
        transform = { current -> current.copy(callVibrationValue = enabled.asInt()) },
    )

    suspend fun updateMatchLine(enabled: Boolean): ApiResult<Unit> = updateCachedSetting(
        settingKey = "matchLine",
        settingValue = asString(enabled),
        transform = { current -> current.copy(dailyRecommend = enabled) },
    )

    suspend fun updateMessageSound(enabled: Boolean): ApiResult<Unit> = updateCachedSetting(
        settingKey = "messageSound",
        settingValue = asInvertedString(enabled),
        transform = { current -> current.copy(messageSoundValue = enabled.asInt()) },
    )

    suspend fun updateMessageVibration(enabled: Boolean): ApiResult<Unit> = updateCachedSetting(
        settingKey = "messageVibration",
        settingValue = asInvertedString(enabled),
        transform = { current -> current.copy(messageVibrationValue = enabled.asInt()) },
    )

    /**
     * This mapping is written out by hand: enabled sends "0" and caches 0, disabled sends "1" and
     * caches 1.
     */
    suspend fun updateSystemMsg(enabled: Boolean): ApiResult<Unit> = updateCachedSetting(
        settingKey = "systemMsg",
        settingValue = if (enabled) "0" else "1",
        transform = { current -> current.copy(systemMessageValue = if (enabled) 0 else 1) },
    )

    suspend fun updateVideoMatchEnabled(enabled: Boolean): ApiResult<Unit> = updateCachedSetting(
        settingKey = "videoMatchEnabled",
        settingValue = asString(enabled),
        transform = { current -> current.copy(videoMatchEnabled = enabled) },
    )

    /**
     * The server is told, but no cached field changes and no lock is taken.
     */
    suspend fun updateSystemLanguage(languageTag: String): ApiResult<Unit> {
        val result = executor.executeRaw {
            api.updateSystemLanguage(languageTag)
        }
        return when (result) {
            is ApiResult.Success -> ApiResult.Success(Unit)
            is ApiResult.Failure -> result
        }
    }

    suspend fun updateTimezone(offsetMinutes: Int): ApiResult<GeneralSettingsPayloadDto> = settingsLock.withLock {
        val result = executor.executeRaw { api.updateTimezone(offsetMinutes) }
        when (result) {
            is ApiResult.Success -> {
                // When the response has no mapValue, a payload holding just the requested offset
                // is built. For example, offsetMinutes = 120 gives timezoneOffsetMinutes = 120 in
                // both the returned value and the cache.
                val payload = result.data.mapValue ?: GeneralSettingsPayloadDto(
                    timezoneOffsetMinutes = offsetMinutes,
                )
                // Only the two timezone fields are copied and the other cached settings are kept.
                // If nothing is cached for this user the cache stays untouched, but the payload is
                // still returned.
                updateGeneralCache { current ->
                    current.copy(
                        timezoneOffsetMinutes = payload.timezoneOffsetMinutes,
                        timezoneText = payload.timezoneText,
                    )
                }
                ApiResult.Success(payload)
            }

            is ApiResult.Failure -> result
        }
    }

    /**
     * On failure the cache and session are left intact, so the user stays signed in.
     */
    suspend fun deactivateAccount(reason: String, detail: String?): ApiResult<Unit> {
        val result = executor.executeRaw {
            api.submitAccountLogoff(reason = reason, detail = detail)
        }
        return when (result) {
            is ApiResult.Success -> {
                clearCache()
                sessionRepository.clearSession()
                ApiResult.Success(Unit)
            }

            is ApiResult.Failure -> result
        }
    }

    suspend fun deleteAccount(): ApiResult<Unit> {
        val result = executor.executeRaw { api.deleteAccount() }
        return when (result) {
            is ApiResult.Success -> {
                clearCache()
                sessionRepository.clearSession()
                ApiResult.Success(Unit)
            }

            is ApiResult.Failure -> result
        }
    }

    suspend fun resumeSingle(): ApiResult<Unit> = accountLock.withLock {
        val result = executor.executeRaw { api.resumeSingleStatus() }
        when (result) {
            is ApiResult.Success -> {
                // Clears the flag locally so the account need not be reloaded. This is skipped
                // when no account is cached for the current user.
                updateCachedAccount { current ->
                    current.copy(showResumeSingle = false)
                }
                ApiResult.Success(Unit)
            }

            is ApiResult.Failure -> result
        }
    }

    /**
     * The call's result is ignored. The finally block makes sure local state is wiped even if
     * executeRaw throws, for example on cancellation.
     */
    suspend fun logout() {
        try {
            executor.executeRaw { api.logout() }
        } finally {
            clearCache()
            sessionRepository.clearSession()
        }
    }

    private fun cacheAccount(account: AccountInfo) {
        // Tags the data with whoever is signed in when the response arrives. If nobody is signed
        // in the tag is null, so the getters return null.
        accountSessionId = currentSessionId()
        accountFlow.value = account
    }

    private fun cacheGeneralSettings(settings: GeneralSettingsPayloadDto) {
        settingsSessionId = currentSessionId()
        generalSettingsFlow.value = settings
    }

    /**
     * Nulls both tags and both values, so the getters and both update helpers treat the cache as
     * empty.
     */
    private fun clearCache() {
        settingsSessionId = null
        generalSettingsFlow.value = null
        accountSessionId = null
        accountFlow.value = null
    }

    /**
     * Returns null in any state other than Authenticated, which makes every cache read and edit
     * fall through.
     */
    private fun currentSessionId(): String? = (sessionRepository.state.value as? SessionState.Authenticated)?.userId

    private suspend fun updateCachedSetting(
        settingKey: String,
        settingValue: String,
        transform: (GeneralSettingsPayloadDto) -> GeneralSettingsPayloadDto,
    ): ApiResult<Unit> = settingsLock.withLock {
        // The server write comes first, and the cache is only edited when it succeeds, so a failed
        // write never shows a value the server didn't accept.
        val result = updateUserMessageConfig(settingKey, settingValue)
        if (result is ApiResult.Success) {
            updateGeneralCache(transform)
        }
        result
    }

    /**
     * Sends a one-entry map and drops the response body, keeping only success or the failure.
     */
    private suspend fun updateUserMessageConfig(settingKey: String, settingValue: String): ApiResult<Unit> {
        val result = executor.executeRaw {
            api.updateMessageConfig(mapOf(settingKey to settingValue))
        }
        return when (result) {
            is ApiResult.Success -> ApiResult.Success(Unit)
            is ApiResult.Failure -> result
        }
    }

    // Leaves the cache alone unless it was filled for the signed-in session.
    private fun updateGeneralCache(transform: (GeneralSettingsPayloadDto) -> GeneralSettingsPayloadDto) {
        val currentSession = currentSessionId()
        if (currentSession == null || settingsSessionId != currentSession) return
        // update applies transform atomically, and a null cache stays null rather than being built
        // from scratch.
        generalSettingsFlow.update { current -> current?.let(transform) }
    }

    /**
     * Uses the same session check as updateGeneralCache, applied to the account cache.
     */
    private fun updateCachedAccount(transform: (AccountInfo) -> AccountInfo) {
        val currentSession = currentSessionId()
        if (currentSession == null || accountSessionId != currentSession) return
        accountFlow.update { current -> current?.let(transform) }
    }
}
