/*
 * Hilt module for the app-wide singleton component that builds the ChatApi Retrofit service from
 * the Retrofit instance tagged with ImApiQualifier.
 */
package app.di2

import app.chat.remote.ChatApi
import com.obdavex.chat.core.network.ImApiQualifier
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object ChatApiModule {
    @Provides
    fun provideChatApi(@ImApiQualifier retrofit: Retrofit): ChatApi = retrofit.create(ChatApi::class.java)
}
