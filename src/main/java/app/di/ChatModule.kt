/*
 * Provides chat singletons to Hilt: a default BackoffPolicy and a ChatApi built from the Retrofit
 * instance marked with ImApiQualifier.
 */
package app.di

import app.chat.remote.ChatApi
import com.obdavex.chat.app.im.BackoffPolicy
import com.obdavex.chat.core.network.ImApiQualifier
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object ChatModule {

    /**
     * One BackoffPolicy per singleton component, built with default settings.
     */
    @Singleton
    @Provides
    fun provideImConfig(): BackoffPolicy = BackoffPolicy()

    /**
     * Retrofit.create builds the ChatApi implementation at runtime from its interface, and
     * Singleton keeps one instance per application component.
     */
    @Singleton
    @Provides
    fun provideChatApi(@ImApiQualifier retrofit: Retrofit): ChatApi =
        retrofit.create(ChatApi::class.java)
}
