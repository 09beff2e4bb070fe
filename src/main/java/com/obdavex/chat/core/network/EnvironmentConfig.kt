package com.obdavex.chat.core.network

import kotlin.Lazy
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

data class EnvironmentConfig(
    val name: String,
    val mainApiBaseUrl: HttpUrl,
    val imApiBaseUrl: HttpUrl,
    val webBaseUrl: HttpUrl,
    val objectStorageBaseUrl: HttpUrl = webBaseUrl,
) {
    companion object {
        /**
         * Only the production configuration exists, and it is built once, on the first read of
         * instance.
         */
        private val prodConfigLazy: Lazy<EnvironmentConfig> = lazy { createProd() }

        val instance: EnvironmentConfig
            get() = prodConfigLazy.value

        private fun createProd(): EnvironmentConfig = EnvironmentConfig(
            name = "prod",
            mainApiBaseUrl = "https://service.example/app/api/".toHttpUrl(),
            imApiBaseUrl = "https://service.example/mg-chat-websocket-gate/".toHttpUrl(),
            webBaseUrl = "https://service.example/app/".toHttpUrl(),
            objectStorageBaseUrl = "https://service.example/oss/".toHttpUrl(),
        )
    }
}
