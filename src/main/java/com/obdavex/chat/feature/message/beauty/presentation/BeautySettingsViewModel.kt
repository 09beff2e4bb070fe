/*
 * Keeps the beauty settings shown on screen in a state flow seeded from the store, and routes
 * every edit through updateState, which normalizes it, publishes it and passes it to the video
 * processor. Edits stay in memory until persistState writes them to the store; setBeautyEnabled
 * writes only the enabled flag itself. Enable toggles are also reported to the repository through
 * a one-request queue that keeps only the newest value.
 */
package com.obdavex.chat.feature.message.beauty.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.beauty.BeautyEffect
import app.beauty.BeautyFilter
import app.beauty.BeautySettings
import app.beauty.BeautySuite
import store.ChatStore
import com.obdavex.chat.feature.message.beauty.infrastructure.volcano.ProcessorState
import com.obdavex.chat.feature.message.beauty.infrastructure.volcano.VolcanoBeautyVideoProcessor
import com.obdavex.chat.feature.message.chat.data.ChatRepository
import com.tencent.trtc.TRTCCloud
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class BeautySettingsViewModel @Inject constructor(
    private val store: ChatStore,
    private val chatRepository: ChatRepository,
    private val videoProcessor: VolcanoBeautyVideoProcessor,
) : ViewModel() {
    private val stateFlow = MutableStateFlow(store.beautySettings)
    val state: StateFlow<BeautySettings> = stateFlow.asStateFlow()
    /**
     * Processor state is exposed as is, separate from the settings flow.
     */
    val effects: StateFlow<ProcessorState> = videoProcessor.stateFlow

    /**
     * True while a report coroutine runs, so later calls only leave their value in pendingEnabled.
     */
    private var reportInProgress = false
    /**
     * Newest unreported value, or null when nothing waits; each new toggle overwrites it.
     */
    private var pendingEnabled: Boolean? = null

    fun applySuite(suite: BeautySuite) {
        updateState(stateFlow.value.applySuite(suite))
    }

    fun attachToCloud(cloud: TRTCCloud) {
        // The processor starts from the current snapshot; later changes reach it through
        // updateState.
        videoProcessor.attachTo(cloud, stateFlow.value)
    }

    fun detachFromCloud(cloud: TRTCCloud) {
        videoProcessor.detachFrom(cloud)
    }

    fun setScopeEffects(scopeId: String, effectIds: Set<String>) {
        updateState(stateFlow.value.pauseScope(scopeId, effectIds))
    }

    // Reports only the latest pending value, one request at a time.
    fun reportPendingEnabled() {
        if (reportInProgress) {
            return
        }
        // Toggling true, false, true quickly sends true, then sends only the last true once the
        // first request ends, because the false was overwritten.
        val enabled = pendingEnabled ?: return
        pendingEnabled = null
        reportInProgress = true
        viewModelScope.launch {
            // runCatching swallows a failed request, so the flag is still cleared and the queue
            // keeps going.
            runCatching { chatRepository.reportBeautyEnabled(enabled) }
            reportInProgress = false
            // Sends any value that arrived while this request was running.
            reportPendingEnabled()
        }
    }

    fun clearEffects() {
        updateState(stateFlow.value.reset())
    }

    fun selectScope(scopeId: String) {
        updateState(stateFlow.value.resumeScope(scopeId))
    }

    fun persistState() {
        store.updateBeautySettings(stateFlow.value)
    }

    fun addEffect(effect: BeautyEffect, scopeId: String) {
        // The scope is resumed before the effect is added, so the effect lands in an active scope.
        updateState(stateFlow.value.resumeScope(scopeId).withEffect(effect))
    }

    fun setEffectIntensity(effect: BeautyEffect, intensity: Int) {
        updateState(stateFlow.value.withEffectValue(effect, intensity))
    }

    fun setSelectedIndex(index: Int) {
        updateState(stateFlow.value.withFilterValue(index))
    }

    fun setFilter(filter: BeautyFilter) {
        updateState(stateFlow.value.withFilter(filter))
    }

    fun setBeautyEnabled(enabled: Boolean) {
        updateState(stateFlow.value.copy(enabled = enabled))
        // Only the enabled flag is persisted, taken from the store's copy, so other unsaved edits
        // in the state flow are not written here.
        store.updateBeautySettings(store.beautySettings.copy(enabled = enabled))
        pendingEnabled = enabled
        reportPendingEnabled()
    }

    fun setProcessorEnabled(enabled: Boolean) {
        videoProcessor.setFrontCamera(enabled)
    }

    fun updateState(value: BeautySettings) {
        // The UI and the processor always get the same normalized value.
        val normalized = value.normalize()
        stateFlow.value = normalized
        videoProcessor.updateSettings(normalized)
    }
}
