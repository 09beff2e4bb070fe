package app.di2

import api.ChatApi
import com.obdavex.chat.core.network.ImApiQualifier
import components.AppComponent
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import retrofit2.Retrofit

@Module
@InstallIn(AppComponent::class)
object ChatApiModule {
    /**
     * Unscoped, so every injection calls create() again on the ImApiQualifier Retrofit.
     */
    @Provides
    fun provideChatApi(@ImApiQualifier retrofit: Retrofit): ChatApi = retrofit.create(ChatApi::class.java)
}
