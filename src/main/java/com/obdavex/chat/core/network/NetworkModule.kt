/*
 * Hilt singleton bindings for the network stack: the environment addresses, one Json instance, two
 * OkHttp clients and two Retrofit instances. Both Retrofit providers take the unqualified
 * OkHttpClient, which is the one built with the headers interceptor, and the shared Json, so they
 * differ only in base URL. The @NetworkQualifier client carries only the UTF-8 interceptor and
 * none of the app headers.
 */
package com.obdavex.chat.core.network

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import app.logging.AppLogger
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {
    private const val CONNECT_TIMEOUT_SECONDS = 15L
    private const val READ_TIMEOUT_SECONDS = 30L
    private const val WRITE_TIMEOUT_SECONDS = 30L

    @Provides
    @Singleton
    fun provideEnvironmentConfig(): EnvironmentConfig = EnvironmentConfig.instance

    @Provides
    @Singleton
    fun provideJson(): Json = Json {
        // Unknown server fields are skipped instead of failing decoding. With explicitNulls off,
        // null properties are left out when encoding, and absent nullable fields decode to null.
        ignoreUnknownKeys = true
        explicitNulls = false
    }

    @Provides
    @Singleton
    @NetworkQualifier
    fun provideBaseHttpClient(
        utf8Interceptor: Utf8Interceptor,
    ): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .addInterceptor(utf8Interceptor)
        .build()

    @Provides
    @Singleton
    fun provideLoggingHttpClient(
        headersInterceptor: AppHeadersInterceptor,
        utf8Interceptor: Utf8Interceptor,
    ): OkHttpClient {
        // Each logged line passes through redactMessage before reaching AppLogger, and the
        // interceptor itself masks the token and Authorization header values. At Level.NONE
        // nothing is passed to the logger.
        val httpLogger = HttpLoggingInterceptor { message ->
            AppLogger.debug(redactMessage(message, shouldRedact = true))
        }.apply {
            redactHeader("token")
            redactHeader("Authorization")
            level = HttpLoggingInterceptor.Level.NONE
        }

        // Interceptors run in the order they are added, so headers are attached before the UTF-8
        // interceptor and the logger see the request. Responses travel back through the logger
        // first.
        return OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(headersInterceptor)
            .addInterceptor(utf8Interceptor)
            .addInterceptor(httpLogger)
            .build()
    }

    @Provides
    @Singleton
    @MainApiQualifier
    fun provideMainApiRetrofit(
        environment: EnvironmentConfig,
        client: OkHttpClient,
        json: Json,
    ): Retrofit {
        return createRetrofit(environment.mainApiBaseUrl, client, json)
    }

    @Provides
    @Singleton
    @ImApiQualifier
    fun provideImApiRetrofit(
        environment: EnvironmentConfig,
        client: OkHttpClient,
        json: Json,
    ): Retrofit {
        return createRetrofit(environment.imApiUrl, client, json)
    }

    private fun createRetrofit(
        baseUrl: HttpUrl,
        client: OkHttpClient,
        json: Json,
    ): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(json.asConverterFactory("application/json; charset=utf-8".toMediaType()))
        .build()
}
