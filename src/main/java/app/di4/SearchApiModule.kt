/*
 * Hilt module in the singleton component that builds one MessageSearchApi from the Retrofit
 * instance marked with ImApiQualifier.
 */
package app.di4

import com.obdavex.chat.core.network.ImApiQualifier
import com.obdavex.chat.feature.message.search.data.remote.MessageSearchApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object SearchApiModule {

    @Singleton
    @Provides
    fun provideSearchApi(@ImApiQualifier retrofit: Retrofit): MessageSearchApi =
        retrofit.create(MessageSearchApi::class.java)
}
