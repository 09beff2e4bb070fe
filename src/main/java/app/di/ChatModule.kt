package app.di

import api.ChatApi
import com.obdavex.chat.app.im.BackoffPolicy
import com.obdavex.chat.core.network.ImApiQualifier
import component.AppComponent
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import retrofit2.Retrofit
import scope.AppScope

@Module
@InstallIn(AppComponent::class)
object ChatModule {

    /**
     * One BackoffPolicy per AppScope, built with default settings.
     */
    @AppScope
    @Provides
    fun provideImConfig(): BackoffPolicy = BackoffPolicy()

    /**
     * ChatApi is created from the ImApiQualifier Retrofit, sharing its configuration.
     */
    @AppScope
    @Provides
    fun provideChatApi(@ImApiQualifier retrofit: Retrofit): ChatApi =
        retrofit.create(ChatApi::class.java)
}
