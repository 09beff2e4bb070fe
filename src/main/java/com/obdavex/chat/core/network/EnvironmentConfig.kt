package com.obdavex.chat.core.network

import kotlin.Lazy
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

data class EnvironmentConfig(
    val name: String,
    val mainApiBaseUrl: HttpUrl,
    val imApiUrl: HttpUrl,
    val webUrl: HttpUrl,
    val objectStorageUrl: HttpUrl = webUrl,
) {
    companion object {
        /**
         * System property naming a server that replaces https://service.example/ for the main API,
         * the IM socket, the web pages and object storage (e.g. http://127.0.0.1:8080/); the paths
         * stay. Without it the production addresses are used.
         */
        const val SERVER_URL_PROPERTY = "app.server.url"

        /**
         * The configuration is built once, on the first read of instance.
         */
        private val prodConfigLazy: Lazy<EnvironmentConfig> = lazy { createProd() }

        val instance: EnvironmentConfig
            get() = prodConfigLazy.value

        fun current(): EnvironmentConfig = instance

        private fun createProd(): EnvironmentConfig {
            val server = System.getProperty(SERVER_URL_PROPERTY)?.takeIf { it.isNotBlank() }?.toHttpUrl()
            fun url(value: String): HttpUrl = value.toHttpUrl().let { url ->
                server?.let { url.newBuilder().scheme(it.scheme).host(it.host).port(it.port).build() } ?: url
            }
            return EnvironmentConfig(
                name = if (server == null) "prod" else "local",
                mainApiBaseUrl = url("https://service.example/app/api/"),
                imApiUrl = url("https://service.example/mg-chat-websocket-gate/"),
                webUrl = url("https://service.example/app/"),
                objectStorageUrl = url("https://service.example/oss/"),
            )
        }
    }
}
