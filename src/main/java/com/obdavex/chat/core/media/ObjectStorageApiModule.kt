package com.obdavex.chat.core.media

import com.obdavex.chat.core.network.MainApiQualifier
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object ObjectStorageApiModule {
    /** Signature requests go through the main API, with its headers client. */
    @Provides
    @Singleton
    fun provideObjectStorageApi(@MainApiQualifier retrofit: Retrofit): ObjectStorageApi =
        retrofit.create(ObjectStorageApi::class.java)
}
