/*
 * Binds the pulse feature's three network interfaces and its comment image uploader as single
 * instances in the app-wide Hilt component. Each API is a Retrofit proxy built from the Retrofit
 * marked MainApiQualifier, so all three share that Retrofit's setup. Because the module is a
 * Kotlin object, the Java factories reach these functions through INSTANCE.
 */
package pulseapimodule

import com.obdavex.chat.core.network.MainApiQualifier
import com.obdavex.chat.feature.pulse.data.AndroidPulseCommentImageUploader
import com.obdavex.chat.feature.pulse.data.CommentImageUploader
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import pulse.data.remote.PostApi
import pulse.data.remote.PostInteractionApi
import pulse.data.remote.TopicApi
import retrofit2.Retrofit

/** The pulse screens' APIs on the main API's Retrofit, and the comment image uploader. */
@Module
@InstallIn(SingletonComponent::class)
object PulseApiModule {
    @Provides
    @Singleton
    fun providePulseApi(@MainApiQualifier retrofit: Retrofit): PostInteractionApi =
        retrofit.create(PostInteractionApi::class.java)

    @Provides
    @Singleton
    fun providePublisherApi(@MainApiQualifier retrofit: Retrofit): PostApi = retrofit.create(PostApi::class.java)

    @Provides
    @Singleton
    fun providePulseTopicApi(@MainApiQualifier retrofit: Retrofit): TopicApi = retrofit.create(TopicApi::class.java)

    /**
     * Returns the instance it is given unchanged, so a request for CommentImageUploader yields
     * whatever AndroidPulseCommentImageUploader the graph builds.
     */
    @Provides
    @Singleton
    fun providePulseCommentImageUploader(uploader: AndroidPulseCommentImageUploader): CommentImageUploader = uploader
}
