/*
 * Hilt module that builds LoginInitApi on the main API's Retrofit.
 */
package app.network

import app.login.LoginInitApi
import com.obdavex.chat.core.network.MainApiQualifier
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The startup API, built on the main API's Retrofit.
 */
@Module
@InstallIn(SingletonComponent::class)
object ApiModule {
    @Provides
    @Singleton
    fun provideApi(@MainApiQualifier retrofit: Retrofit): LoginInitApi = retrofit.create(LoginInitApi::class.java)
}
