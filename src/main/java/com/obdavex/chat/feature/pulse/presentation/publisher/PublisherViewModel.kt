/*
 * Holds the publish screen's draft as one PublisherUiState flow and sends one-off screen events
 * through a buffered channel. Text, topic and composer calls change that state at once. Photo,
 * video and publish calls launch coroutines in viewModelScope, and their results are written back
 * only if the item they started for is still there, matched by photo key or video source. Photos
 * and video exclude each other: adding photos cancels the video, and selecting a video cancels
 * every photo upload. publish checks that each chosen media item has a file id before it builds
 * the request.
 */
package com.obdavex.chat.feature.pulse.presentation.publisher

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.pulse.data.PublisherRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import app.pulse.PublishPostRequest
import app.pulse.PublishState
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** 发布页的本地状态机：把正文、话题、媒体上传和发布流程收束在同一条事实流里。 */
@HiltViewModel
class PublisherViewModel @Inject constructor(
    private val repository: PublisherRepository,
) : ViewModel() {
    // ===== 状态与事件 =====

    private val mutableState = MutableStateFlow(PublisherUiState())
    val uiState: StateFlow<PublisherUiState> = mutableState.asStateFlow()

    /**
     * A buffered channel rather than state makes each event reach one collector once;
     * receiveAsFlow splits items among collectors instead of repeating them.
     */
    private val eventChannel = Channel<PublisherEvent>(Channel.BUFFERED)
    val events: Flow<PublisherEvent> = eventChannel.receiveAsFlow()

    /**
     * Makes initialize run once per instance, so a second call cannot load the draft again over
     * edits already made.
     */
    private var initialized = false
    /**
     * Keyed by photo item key so removePhoto can cancel a single upload that is still running.
     */
    private val uploadJobs = mutableMapOf<String, Job>()
    private var videoJob: Job? = null
    private var publishJob: Job? = null

    fun setMode(mode: PublisherMode) {
        if (mutableState.value.mode != mode) {
            mutableState.update { it.copy(mode = mode) }
        }
    }

    fun updateContent(content: String) {
        mutableState.update { it.copy(content = content) }
    }

    /**
     * Any whitespace commits the whole input as a tag: "travel " is stored, then addTag trims it
     * to "travel", appends it and clears the input; "a b" becomes one tag "a b", since trim only
     * cuts the ends.
     */
    fun updateTopic(value: String) {
        val hasSeparator = value.any(Char::isWhitespace)
        mutableState.update { it.copy(topicInput = value) }
        if (hasSeparator) {
            addTag()
        }
    }

    fun addTag() {
        // Blank input only clears the field; no duplicate check is made, so the same topic can be
        // added twice.
        val value = mutableState.value.topicInput.trim()
        mutableState.update {
            it.copy(
                topics = if (value.isBlank()) it.topics else it.topics + value,
                topicInput = "",
            )
        }
    }

    fun removeTag(index: Int) {
        // Removes by position; an index out of range matches nothing and leaves the list
        // unchanged.
        mutableState.update { state -> state.copy(topics = state.topics.filterIndexed { i, _ -> i != index }) }
    }

    fun showEmojiPicker() {
        mutableState.update { it.copy(composer = PublisherComposer.Emoji) }
    }

    fun showTopicPicker() {
        mutableState.update { it.copy(composer = PublisherComposer.Topic) }
    }

    fun showKeyboard() {
        // While the Topic composer is open, a keyboard request leaves it in place; only
        // closeComposer or another show call replaces it.
        if (mutableState.value.composer != PublisherComposer.Topic) {
            mutableState.update { it.copy(composer = PublisherComposer.Keyboard) }
        }
    }

    fun closeComposer() {
        // Commits any half-typed topic first, so closing the composer does not drop it.
        addTag()
        mutableState.update { it.copy(composer = PublisherComposer.None) }
    }

    fun resetDraftFlags() {
        mutableState.update { it.copy(profileRequiredMessage = null) }
    }

    // ===== 入场与资料完善 =====

    fun initialize(initialMode: PublisherMode, editingPostId: String?, initialTopic: String = "") {
        if (initialized) {
            return
        }
        initialized = true
        mutableState.update { state ->
            state.copy(
                mode = initialMode,
                topics = normalizeTopics(initialTopic, state.topics),
            )
        }

        // A failed load keeps the local state. On success, content and photos are replaced, not
        // merged. Remote photos get a "remote:fileId:url" key and carry their file id, which
        // publish requires.
        viewModelScope.launch {
            when (val result = repository.loadDraft(editingPostId)) {
                is ApiResult.Failure -> Unit
                is ApiResult.Success -> {
                    val draft = result.data
                    mutableState.update { state ->
                        state.copy(
                            content = draft.content,
                            photos = draft.photos.map { photo ->
                                PublisherPhotoItem(
                                    key = "remote:${photo.fileId}:${photo.url}",
                                    source = photo.url,
                                    fileId = photo.fileId,
                                )
                            },
                            topics = normalizeTopics(initialTopic, draft.topics),
                        )
                    }
                }
            }
        }
    }

    fun finishComposing() {
        mutableState.update { it.copy(profileRequiredMessage = null) }
        // Clears the profile prompt before asking the screen to open profile editing.
        sendEvent(PublisherEvent.OpenEditProfileEvent)
    }

    // ===== 媒体管理 =====

    fun addPhotos(sources: List<String>) {
        // An empty pick returns before cancelling the video, so the current video survives.
        if (sources.isEmpty()) {
            return
        }
        cancelVideoSelection()
        mutableState.update { it.copy(mode = PublisherMode.Photo) }

        // 最多 9 张图片
        val remaining = 9 - mutableState.value.photos.size
        sources.distinct().take(remaining).forEach { source ->
            val key = UUID.randomUUID().toString()
            val item = PublisherPhotoItem(key = key, source = source, isUploading = true)
            mutableState.update { state -> state.copy(photos = state.photos + item) }

            // On failure the placeholder is dropped and an event is sent; on success the item
            // takes the returned url (or keeps its source if that is blank) plus the file id. If
            // the item was removed meanwhile, no key matches and nothing changes.
            val job = viewModelScope.launch {
                when (val upload = repository.uploadPhoto(source)) {
                    is ApiResult.Failure -> {
                        mutableState.update { state ->
                            state.copy(photos = state.photos.filterNot { it.key == key })
                        }
                        eventChannel.send(PublisherEvent.ActionFailedEvent(upload.error.topicFromState()))
                    }

                    is ApiResult.Success -> {
                        mutableState.update { state ->
                            state.copy(
                                photos = state.photos.mapIndexed { _, photo ->
                                    if (photo.key == key) {
                                        photo.copy(
                                            source = upload.data.url.ifBlank { source },
                                            fileId = upload.data.fileId,
                                            isUploading = false,
                                        )
                                    } else {
                                        photo
                                    }
                                },
                            )
                        }
                    }
                }
                // Cancellation stops the coroutine before this point, so removePhoto and
                // cancelPhotoUploads remove their own entries.
                uploadJobs.remove(key)
            }
            uploadJobs[key] = job
        }
    }

    fun removePhoto(key: String) {
        // A key with no job or item does nothing.
        uploadJobs.remove(key)?.cancel()
        mutableState.update { state -> state.copy(photos = state.photos.filterNot { it.key == key }) }
    }

    fun cancelPhotoUploads() {
        uploadJobs.values.forEach { it.cancel() }
        uploadJobs.clear()
        // Empties photos but leaves mode as it is.
        mutableState.update { it.copy(photos = emptyList()) }
    }

    fun selectVideo(source: String) {
        if (source.isBlank()) {
            return
        }
        // Both older media are cleared first, so no earlier upload job is left to write into the
        // new selection.
        cancelPhotoUploads()
        cancelVideoSelection()
        mutableState.update {
            it.copy(
                mode = PublisherMode.Video,
                video = PublisherVideoItem(source = source, isUploading = true),
            )
        }

        // Progress callbacks and the result all check state.video?.source == source, so output for
        // a video that has since been replaced or cleared is dropped.
        videoJob = viewModelScope.launch {
            when (
                val upload = repository.uploadVideo(
                    source = source,
                    onProcessingProgress = { progress -> applyVideoProgress(source, PublisherVideoStage.Processing, progress) },
                    onUploadProgress = { progress -> applyVideoProgress(source, PublisherVideoStage.Uploading, progress) },
                )
            ) {
                is ApiResult.Failure -> {
                    mutableState.update { state ->
                        if (state.video?.source == source) {
                            state.copy(video = null)
                        } else {
                            state
                        }
                    }
                    // Only an ApiError.Failure with code -101 maps to VideoTooLargeEvent; every
                    // other error, including other ApiError kinds, gets the generic failure event.
                    if ((upload.error as? ApiError.Failure)?.code == -101) {
                        eventChannel.send(PublisherEvent.VideoTooLargeEvent)
                    } else {
                        eventChannel.send(PublisherEvent.ActionFailedEvent(upload.error.topicFromState()))
                    }
                }

                is ApiResult.Success -> {
                    // Success fixes progress at 100 whatever the last callback reported.
                    mutableState.update { state ->
                        if (state.video?.source == source) {
                            state.copy(
                                video = state.video.copy(
                                    fileId = upload.data.fileId,
                                    remoteUrl = upload.data.url,
                                    isUploading = false,
                                    progress = 100,
                                ),
                            )
                        } else {
                            state
                        }
                    }
                }
            }
        }
    }

    /**
     * Clamps progress: 130 becomes 100 and -5 becomes 0; stage follows whichever callback fired
     * last.
     */
    private fun applyVideoProgress(source: String, stage: PublisherVideoStage, progress: Int) {
        mutableState.update { state ->
            if (state.video?.source == source) {
                state.copy(
                    video = state.video.copy(
                        stage = stage,
                        progress = progress.coerceIn(0, 100),
                    ),
                )
            } else {
                state
            }
        }
    }

    fun cancelVideoSelection() {
        videoJob?.cancel()
        videoJob = null
        // Clears the video but keeps the mode, so publish in Video mode then reports
        // VideoRequiredEvent.
        mutableState.update { it.copy(video = null) }
    }

    fun discardDraft() {
        // Only the video is dropped; text, topics and photos stay.
        cancelVideoSelection()
    }

    // ===== 发布 =====

    fun publish() {
        val state = mutableState.value
        // The flag blocks a second tap once publishing has started; the job check also covers a
        // job that is still active.
        if (state.isPublishing) {
            return
        }
        if (publishJob?.isActive == true) {
            return
        }
        // Validation per mode: no media gives a required event, media without a file id gives the
        // generic failure, and a video still uploading gives its own event.
        when (state.mode) {
            PublisherMode.Photo -> {
                if (state.photos.isEmpty()) {
                    sendEvent(PublisherEvent.PhotoRequiredEvent)
                    return
                }
                if (state.photos.any { it.isUploading || it.fileId.isBlank() }) {
                    sendEvent(PublisherEvent.ActionFailedEvent(null))
                    return
                }
            }

            PublisherMode.Video -> {
                val video = state.video
                if (video == null) {
                    sendEvent(PublisherEvent.VideoRequiredEvent)
                    return
                }
                if (video.isUploading) {
                    sendEvent(PublisherEvent.VideoUploadingEvent)
                    return
                }
                if (video.fileId.isBlank()) {
                    sendEvent(PublisherEvent.ActionFailedEvent(null))
                    return
                }
            }
        }

        // isPublishing is set before the launch, so a repeat call returns at the first guard.
        mutableState.update { it.copy(composer = PublisherComposer.None, isPublishing = true) }
        publishJob = viewModelScope.launch {
            // Reads state again inside the coroutine; only the current mode's media ids are sent,
            // so leftovers of the other kind never reach the request.
            val current = mutableState.value
            val request = PublishPostRequest(
                content = current.content,
                photoIds = if (current.mode == PublisherMode.Photo) current.photos.map { it.fileId } else emptyList(),
                videoId = if (current.mode == PublisherMode.Video) current.video?.fileId.orEmpty() else "",
                topics = current.topics,
            )

            when (val result = repository.publish(request)) {
                is ApiResult.Failure -> {
                    mutableState.update { it.copy(isPublishing = false) }
                    eventChannel.send(PublisherEvent.ActionFailedEvent(result.error.topicFromState()))
                }

                is ApiResult.Success -> when (val publishState = result.data) {
                    PublishState.Published -> {
                        // A fresh state keeps only the mode, dropping content, media, topics and
                        // flags.
                        mutableState.update { PublisherUiState(mode = it.mode) }
                        eventChannel.send(PublisherEvent.PublishedEvent)
                    }

                    is PublishState.ProfileRequired -> {
                        mutableState.update {
                            // A null message becomes empty so the prompt is still flagged as
                            // non-null; resetDraftFlags and finishComposing set it back to null.
                            it.copy(isPublishing = false, profileRequiredMessage = publishState.message.orEmpty())
                        }
                    }

                    PublishState.IdentityVerificationRequired -> {
                        mutableState.update { it.copy(isPublishing = false) }
                        eventChannel.send(PublisherEvent.OpenIdentityVerificationEvent)
                    }
                }
            }
        }
    }

    fun showDefaultError() {
        sendEvent(PublisherEvent.ActionFailedEvent(null))
    }

    private fun sendEvent(event: PublisherEvent) {
        // Launching lets non-suspending callers send; with BUFFERED capacity, send suspends only
        // when the buffer is full.
        viewModelScope.launch {
            eventChannel.send(event)
        }
    }
}
