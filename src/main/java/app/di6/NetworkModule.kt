/*
 * Hilt module in the singleton component that builds one AuthApi from the Retrofit marked with
 * ImApiQualifier, so AuthApi calls go through that client.
 */
package app.di6

import app.auth.remote.AuthApi
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import com.obdavex.chat.core.network.ImApiQualifier
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {
    @Provides
    @Singleton
    fun provideApiService(
        @ImApiQualifier retrofit: Retrofit,
    ): AuthApi {
        return retrofit.create(AuthApi::class.java)
    }
}
