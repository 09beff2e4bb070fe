/*
 * Holds the state of a report form: description text capped at a fixed length, a photo list that
 * is uploaded after photos are added, and a one-shot event stream for validation and result
 * messages. Call initialize first to fix the user, target and relation id, because submit silently
 * does nothing without them. Added photos appear in state at once, then are replaced by the upload
 * result or dropped on failure. Submit validates, sends the report from a snapshot of state, then
 * emits the outcome.
 */
package com.obdavex.chat.feature.report.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdavex.chat.feature.report.data.ReportRepository
import com.obdavex.chat.feature.report.model.ReportTarget
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import reportphoto.ReportPhoto
import com.obdavex.chat.core.network.ApiResult

@HiltViewModel
class ReportViewModel @Inject constructor(
    private val repository: ReportRepository,
) : ViewModel() {
    private companion object {
        /**
         * setDescription keeps only the first 1000 characters, so a 1200-character paste is cut to
         * 1000.
         */
        const val MAX_LENGTH = 1000
    }

    private var userId: String = ""
    private var target: ReportTarget? = null
    private var relationId: String = ""

    private val mutableUiState = MutableStateFlow(ReportUiState())
    val uiState: StateFlow<ReportUiState> = mutableUiState.asStateFlow()

    /**
     * Buffered so events sent while the UI is not collecting wait rather than suspend;
     * receiveAsFlow hands each event to a single collector.
     */
    private val eventChannel = Channel<ReportUiState2>(capacity = Channel.BUFFERED)
    val events: Flow<ReportUiState2> = eventChannel.receiveAsFlow()

    fun initialize(userId: String, target: ReportTarget, relationId: String) {
        // Only the first call sets the report subject.
        if (this.userId.isBlank() && this.target == null) {
            this.userId = userId
            this.target = target
            this.relationId = relationId
        }
    }

    fun setDescription(value: String) {
        mutableUiState.update { it.copy(content = value.take(MAX_LENGTH)) }
    }

    fun addPhotos(sources: List<String>) {
        // Example: with a already added, sources [a, b, b, "", c] and one free slot, blanks,
        // duplicates and existing entries go, leaving [b, c], and take keeps [b].
        val existing = mutableUiState.value.photos.map { it.source }.toSet()
        val nextSources = sources
            .filter { it.isNotBlank() }
            .distinct()
            .filterNot { it in existing }
            .take(mutableUiState.value.remainingPhotoSlots)
        if (nextSources.isEmpty()) return
        mutableUiState.update { state ->
            state.copy(photos = state.photos + nextSources.map { source -> ReportPhoto(source) })
        }
        viewModelScope.launch {
            nextSources.forEach { source ->
                val index = mutableUiState.value.photos.indexOfFirst { it.source == source }
                if (index < 0) return@forEach
                // Uploads run one after another in this coroutine, each with its one-based
                // position in the list.
                when (val result = repository.uploadPhoto(source, index + 1)) {
                    is ApiResult.Success -> mutableUiState.update { state ->
                        state.copy(photos = state.photos.map { if (it.source == source) result.data else it })
                    }

                    is ApiResult.Failure -> {
                        mutableUiState.update { state -> state.copy(photos = state.photos.filterNot { it.source == source }) }
                        eventChannel.send(ReportUiState2.UploadFailed)
                    }
                }
            }
        }
    }

    fun removePhoto(source: String) {
        // While a submission is in flight the photo list is left unchanged.
        if (!mutableUiState.value.isSubmitting) {
            mutableUiState.update { state -> state.copy(photos = state.photos.filterNot { it.source == source }) }
        }
    }

    private fun sendEvent(event: ReportUiState2) {
        viewModelScope.launch {
            eventChannel.send(event)
        }
    }

    fun submit() {
        val state = mutableUiState.value
        if (state.photos.isEmpty()) return sendEvent(ReportUiState2.MissingPhoto)
        if (state.content.isBlank()) return sendEvent(ReportUiState2.MissingDetail)
        if (state.photos.any { it.isUploading }) return sendEvent(ReportUiState2.UploadInProgress)
        if (state.isSubmitting || userId.isBlank()) return
        val currentTarget = target ?: return
        if (currentTarget == ReportTarget.Post && relationId.isBlank()) return
        // Set before launching so a second submit call stops at the isSubmitting check.
        mutableUiState.update { it.copy(isSubmitting = true) }
        viewModelScope.launch {
            // Uses the state captured at the call, so edits made after submit are not sent.
            val result = repository.submitReport(
                userId = userId,
                target = checkNotNull(target),
                relationId = relationId,
                content = state.content,
                photoIds = state.photos.map { it.fileId },
            )
            // Cleared before the event is sent, so a UI reacting to SubmitFailed can submit again.
            mutableUiState.update { it.copy(isSubmitting = false) }
            eventChannel.send(
                when (result) {
                    is ApiResult.Success -> ReportUiState2.Submitted
                    is ApiResult.Failure -> ReportUiState2.SubmitFailed
                },
            )
        }
    }
}
