/*
 * Extends TestNetwork with factories that build the pulse repositories from the parent's retrofit,
 * executor, image uploader, base HTTP client and json. Each factory call builds a new repository.
 * The tests create them only after an account is signed in.
 */
package com.obdavex.chat.feature.pulse

import android.content.Context
import com.obdavex.chat.core.media.ObjectStorageApi
import com.obdavex.chat.core.media.ObjectStorageVideoUploader
import com.obdavex.chat.core.media.VideoTranscoder
import com.obdavex.chat.core.network.TestNetwork
import com.obdavex.chat.feature.pulse.data.AndroidPulseCommentImageUploader
import com.obdavex.chat.feature.pulse.data.PublisherRepository
import com.obdavex.chat.feature.pulse.data.PulseRepository
import com.obdavex.chat.feature.pulse.data.PulseTopicRepository
import pulse.data.remote.PostApi
import pulse.data.remote.PostInteractionApi
import pulse.data.remote.TopicApi

/** Core's test network with the pulse repositories as DaggerAppComponent builds them. */
internal class PulseTestApp(private val context: Context) : TestNetwork(context) {
    /**
     * Comment images are uploaded through AndroidPulseCommentImageUploader, which wraps the shared
     * imageUploader.
     */
    fun pulseRepository() = PulseRepository(
        retrofit.create(PostInteractionApi::class.java), executor, AndroidPulseCommentImageUploader(imageUploader),
    )

    fun topicRepository() = PulseTopicRepository(retrofit.create(TopicApi::class.java), executor)

    /**
     * The transcoder defaults to a real VideoTranscoder on the test context, and a caller can pass
     * a different one. Video uploads use their own ObjectStorageVideoUploader built over the same
     * client, API and json.
     */
    fun publisherRepository(transcoder: VideoTranscoder = VideoTranscoder(context)) = PublisherRepository(
        retrofit.create(PostApi::class.java), executor, imageUploader,
        ObjectStorageVideoUploader(context, baseClient, retrofit.create(ObjectStorageApi::class.java), executor, json),
        transcoder,
    )

    /** Signs in (a new account for a new address) and returns the user number. */
    override suspend fun signIn(email: String) = signInNumber(email)
}

