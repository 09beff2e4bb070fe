/*
 * Hilt bindings that supply one shared ImConnectionPolicy and one OkHttpClient, exposed only under
 * the @ImSocketClient qualifier, so injection sites asking for the qualified client get this one.
 */
package app.di3

import com.obdavex.chat.core.im.internal.connection.ImConnectionPolicy
import com.obdavex.chat.core.im.internal.connection.ImSocketClient
import com.obdavex.chat.core.network.AppHeadersInterceptor
import com.obdavex.chat.core.network.Utf8Interceptor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {
    @Provides
    @Singleton
    fun provideConnectionConfig(): ImConnectionPolicy = ImConnectionPolicy()

    /**
     * A read timeout of zero disables read timeouts in OkHttp, so an idle long-lived connection is
     * not cut off, while connecting still fails after 15 seconds; interceptors run in the order
     * added, headers first, then the UTF-8 one.
     */
    @Provides
    @Singleton
    @ImSocketClient
    fun provideOkHttpClient(headersInterceptor: AppHeadersInterceptor, utf8Interceptor: Utf8Interceptor): OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .addInterceptor(headersInterceptor)
            .addInterceptor(utf8Interceptor)
            .build()
}
