/*
 * Adds the session token and app and device metadata headers to every outgoing OkHttp request,
 * then forwards it down the chain. The token is read again on each request, so a reset session
 * shows up on the next call. The other values come from RequestMetadata at the time the request
 * passes through.
 */
package com.obdavex.chat.core.network

import com.obdavex.chat.core.session.SessionRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

@Singleton
class AppHeadersInterceptor @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val metadataProvider: RequestMetadata,
) : Interceptor {

    /**
     * Runs on an OkHttp thread, which blocks until token() returns. A null token is still
     * sent, as an empty "token" header.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        // 拦截器同步执行请求，短暂桥接本轮所需的会话状态。
        val token = runBlocking { sessionRepository.token() }.orEmpty()

        // header() replaces any existing value with the same name, so values a caller set for
        // these names are overwritten; versionCode is sent as its decimal string.
        val request = chain.request()
            .newBuilder()
            .header("token", token)
            .header("Accept-Language", metadataProvider.localeTag)
            .header("platform", metadataProvider.platform)
            .header("appChannel", metadataProvider.channel)
            .header("appVersionCode", metadataProvider.versionCode.toString())
            .header("appAppid", metadataProvider.appId)
            .header("deviceId", metadataProvider.installationId)
            .header("tenjinAnalyticsInstallationId", metadataProvider.attributionInfo)
            .header("packageName", metadataProvider.packageName)
            .build()

        // The response is passed back unchanged; only the request is altered.
        return chain.proceed(request)
    }
}
