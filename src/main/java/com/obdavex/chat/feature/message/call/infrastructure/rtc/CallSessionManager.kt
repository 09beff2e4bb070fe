/*
 * Runs one TRTC audio or video call at a time and ties it to the authenticated session that
 * started it. startCall locks that session, takes a keep-alive lease, sets up audio and optional
 * video, and enters the room. TRTC listener callbacks then move stateFlow from Joining to Calling
 * to Connected and set the video-ready flags in uiStateFlow. Every exit path goes through endCall,
 * which tears down the SDK resources and publishes Ended; error paths then replace that with
 * Failed. Two collectors on the application scope follow the app's foreground state to drive the
 * camera preview, and end the call when the repository's session object changes.
 */
package com.obdavex.chat.feature.message.call.infrastructure.rtc

import android.content.Context
import android.os.Bundle
import store.ChatStore
import app.call.CallCredentials
import com.obdavex.chat.R
import com.obdavex.chat.core.im.ImConnectionKeepAlive
import com.obdavex.chat.core.session.SessionRepository
import com.obdavex.chat.core.session.SessionState
import com.obdavex.chat.feature.message.beauty.infrastructure.volcano.VolcanoBeautyVideoProcessor
import com.obdavex.chat.feature.message.call.domain.CallEndReason
import com.obdavex.chat.feature.message.call.domain.CallType
import com.tencent.liteav.audio.TXAudioEffectManager
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import dagger.hilt.android.qualifiers.ApplicationContext
import app.connectivity.ApplicationScope
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.lifecycle.ActiveFlowHolder

@Singleton
class CallSessionManager @Inject constructor(
    @ApplicationContext context: Context,
    private val beautySettingsStore: ChatStore,
    private val beautyVideoProcessor: VolcanoBeautyVideoProcessor,
    private val sessions: SessionRepository,
    private val keepAlive: ImConnectionKeepAlive,
    foregroundMonitor: ActiveFlowHolder,
    @ApplicationScope applicationScope: CoroutineScope,
) {

    private companion object {
        /**
         * Identifies the ringtone track in audioEffectManager, so the start, volume and stop calls
         * all target the same music.
         */
        const val RING_MUSIC_ID = 1001
    }

    private val appContext = context.applicationContext
    /**
     * The shared TRTCCloud is created on first use, so any public setter called before startCall
     * (for example setSpeakerOn) also creates it.
     */
    private val cloud by lazy { TRTCCloud.sharedInstance(appContext) }
    // 状态流：
    // - stateFlowMutable 是内部可写流
    // - stateFlow 是对外只读 StateFlow
    private val stateFlowMutable = MutableStateFlow<CallState>(CallState.Idle)
    val stateFlow: StateFlow<CallState> = stateFlowMutable.asStateFlow()
    /**
     * Reset to a fresh CallMediaState at the start and at the end of every call, so video-ready
     * flags never carry over between calls.
     */
    private val uiStateMutable = MutableStateFlow(CallMediaState())
    val uiStateFlow: StateFlow<CallMediaState> = uiStateMutable.asStateFlow()
    // 组件级“是否正在通话”标记：
    // 这不只是 UI 状态，而是一把 session 锁；它决定当前是否允许接管 currentSession。
    var isInCall: Boolean = false
        /**
         * Every listener callback also checks this flag first, so SDK events that arrive after
         * endCall has set it to false are ignored.
         */
        private set
    // 当前 TRTC 通话正锁定的是哪一个已认证 session。
    // 如果 repository 侧 session 变化，就说明当前通话已经脱离原本的 owner。
    private var currentSession: SessionState.Authenticated? = null
    // 激活态期间挂着的前台存活租约。
    private var keepAliveHandle: ImConnectionKeepAlive.KeepAliveLease? = null
    // 当前通话绑定的 peer userId / roomId。
    private var peerUserId: String? = null
    private var roomId: String? = null
    // TRTC 当前绑定的本地 / 远端视频容器视图。
    private var localView: TXCloudVideoView? = null
    private var remoteView: TXCloudVideoView? = null
    /**
     * Tracks whether startLocalPreview is in effect, so foreground changes and view attaches
     * neither start the preview twice nor stop it when it is not running.
     */
    private var localPreviewing: Boolean = false
    // 当前通话对端的 TRTC userId。
    private var remoteUserId: String? = null
    /**
     * Set only by onUserVideoAvailable; until it is true, updateRemoteView does nothing, so a
     * remote view attached early waits for the remote video.
     */
    private var remoteVideoAvailable: Boolean = false
    private var musicPlaying: Boolean = false
    private var callType: CallType = CallType.Video
    private var frontCamera: Boolean = true
    private var speakerOn: Boolean = true
    /**
     * Seeded in init and updated by the foreground collector; the camera preview is only started
     * while this is true.
     */
    private var appForeground: Boolean = false
    /**
     * Registered in startCall and removed in endCall; each callback drops events when no call is
     * active.
     */
    private val rtcListener = object : TRTCCloudListener() {
        override fun onEnterRoom(result: Long) {
            if (!isInCall) {
                return
            }
            // A non-negative result means the room was entered; a negative value is treated as a
            // failure code and ends the call as Failed.
            if (result >= 0) {
                stateFlowMutable.value = CallState.Calling
            } else {
                endCallWithError("TRTC enter room failed: $result")
            }
        }

        override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
            if (!isInCall) {
                return
            }
            // A null or blank SDK message falls back to the code, e.g. errCode -1 with "" gives
            // "TRTC error: -1".
            endCallWithError(errMsg?.takeUnless(String::isBlank) ?: "TRTC error: $errCode")
        }

        override fun onFirstVideoFrame(userId: String, streamType: Int, width: Int, height: Int) {
            // Only the first frame from the expected remote user in a video call marks remote
            // video as ready; frames from any other userId are ignored.
            if (!isInCall || callType != CallType.Video || !UserIdMatcher.isSameUserId(remoteUserId, userId)) {
                return
            }
            uiStateMutable.value = uiStateMutable.value.copy(remoteVideoReady = true)
        }

        override fun onRemoteUserEnterRoom(userId: String) {
            if (!isInCall || !UserIdMatcher.isSameUserId(remoteUserId, userId)) {
                return
            }
            // The peer joining ends the ringing phase; stopRingtone also restores the speaker or
            // earpiece route, because isInCall is still true here.
            stopRingtone()
            stateFlowMutable.value = CallState.Connected(System.currentTimeMillis())
            updateRemoteView()
        }

        override fun onRemoteUserLeaveRoom(userId: String, reason: Int) {
            if (!isInCall || !UserIdMatcher.isSameUserId(remoteUserId, userId)) {
                return
            }
            onRemoteHangup()
        }

        override fun onSendFirstLocalVideoFrame(streamType: Int) {
            if (!isInCall || callType != CallType.Video) {
                return
            }
            uiStateMutable.value = uiStateMutable.value.copy(localVideoReady = true)
        }

        override fun onUserVideoAvailable(userId: String, available: Boolean) {
            if (!isInCall || callType != CallType.Video || !UserIdMatcher.isSameUserId(remoteUserId, userId)) {
                return
            }
            remoteVideoAvailable = available
            if (available) {
                updateRemoteView()
            } else {
                uiStateMutable.value = uiStateMutable.value.copy(remoteVideoReady = false)
                // Marks the remote video not ready and stops rendering it; a later available=true
                // event restarts rendering through updateRemoteView.
                cloud.stopRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)
            }
        }
    }

    init {
        // Seeded before the collector starts, so a startCall made before its first emission
        // already sees the current value; that first emission then returns early in
        // setAppForeground because the value is unchanged.
        appForeground = foregroundMonitor.activeFlow.value

        applicationScope.launch(Dispatchers.Main.immediate) {
            foregroundMonitor.activeFlow.collect(::setAppForeground)
        }

        applicationScope.launch(Dispatchers.Main.immediate) {
            // The comparison is by identity: any new state object, even another Authenticated one
            // for the same user, ends the call. When currentSession is null (no call, or after
            // clearKeepAlive), changes are ignored.
            sessions.state.collect { state ->
                val session = currentSession ?: return@collect
                if (state !== session) {
                    endCall(CallEndReason.Local)
                }
            }
        }
    }

    fun startCall(
        roomId: String,
        type: CallType,
        credentials: CallCredentials,
        peerUserId: String,
        suppressRingtone: Boolean,
        accountUserId: String,
    ) {
        // 只有 repository 当前已认证、且与 accountUserId 一致的账号才能发起通话。
        val session = sessions.state.value as? SessionState.Authenticated ?: return
        if (session.userId != accountUserId) {
            return
        }
        if (isInCall) {
            // The previous call is torn down first; endCall clears currentSession and the lease,
            // which is why both are assigned only after this step.
            endCall(CallEndReason.Local)
        }
        currentSession = session
        keepAliveHandle = keepAlive.acquireLease(session.userId)
        isInCall = true
        this.peerUserId = peerUserId
        this.roomId = roomId
        callType = type
        remoteUserId = credentials.peerRtcUserId
        remoteVideoAvailable = false
        uiStateMutable.value = CallMediaState()
        // Default route: speaker for video calls, earpiece for audio calls; setSpeakerOn can
        // change it later.
        speakerOn = type == CallType.Video
        stateFlowMutable.value = CallState.Joining
        try {
            cloud.addListener(rtcListener)
            cloud.setAudioRoute(
                if (speakerOn) {
                    TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER
                } else {
                    TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE
                },
            )
            if (type == CallType.Video) {
                configureVideo()
            }
            cloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT)
            // In the background the preview is skipped here and started later by setAppForeground
            // or setLocalView. localView may still be null at this point.
            if (type == CallType.Video && appForeground) {
                cloud.startLocalPreview(frontCamera, localView)
                localPreviewing = true
            }
            val params = TRTCCloudDef.TRTCParams().apply {
                sdkAppId = credentials.sdkAppId
                userId = credentials.rtcUserId
                userSig = credentials.userSig
                strRoomId = roomId
            }
            // The outcome arrives asynchronously in onEnterRoom, which moves the state to Calling
            // or ends the call.
            cloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL)
            // The ringtone is played only if the call is still active after setup.
            if (isInCall && !suppressRingtone) {
                playRingtone()
            }
        } catch (e: Exception) {
            endCallWithError(e.message ?: "TRTC call setup failed")
        }
    }

    private fun setAppForeground(foreground: Boolean) {
        // Repeated values are ignored, so the collector's first emission and duplicate updates do
        // not touch the preview.
        if (appForeground == foreground) {
            return
        }
        appForeground = foreground
        if (!isInCall || callType != CallType.Video) {
            return
        }
        if (foreground) {
            if (!localPreviewing) {
                cloud.startLocalPreview(frontCamera, localView)
                localPreviewing = true
            }
        } else if (localPreviewing) {
            // 切到后台时只停止本地预览以释放相机占用，不退出房间。
            cloud.stopLocalPreview()
            localPreviewing = false
            uiStateMutable.value = uiStateMutable.value.copy(localVideoReady = false)
        }
    }

    fun setSpeakerOn(enabled: Boolean) {
        speakerOn = enabled
        // Also records the choice, so stopRingtone can return to this route after the ringtone
        // forced the speaker.
        cloud.setAudioRoute(if (enabled) TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER else TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE)
    }

    fun setMuted(muted: Boolean) {
        cloud.muteLocalAudio(muted)
    }

    fun toggleCamera() {
        frontCamera = !frontCamera
        // The processor is told about the new camera direction before the switch, so both agree on
        // which camera is active.
        beautyVideoProcessor.setFrontCamera(frontCamera)
        cloud.deviceManager.switchCamera(frontCamera)
    }

    fun setLocalView(view: TXCloudVideoView) {
        localView = view
        // Outside an active video call in the foreground, the view is only stored; startCall or
        // setAppForeground uses it later.
        if (!isInCall || callType != CallType.Video || !appForeground) {
            return
        }
        if (localPreviewing) {
            cloud.updateLocalView(view)
        } else {
            cloud.startLocalPreview(frontCamera, view)
            localPreviewing = true
        }
    }

    fun setRemoteView(view: TXCloudVideoView) {
        remoteView = view
        updateRemoteView()
    }

    private fun configureVideo() {
        // Beauty settings are read once, when the call is configured; later changes to the store
        // do not reach an ongoing call.
        val settings = beautySettingsStore.beautySettings
        cloud.setVideoEncoderParam(
            TRTCCloudDef.TRTCVideoEncParam().apply {
                videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_960_540
                videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT
                // 15 fps with an 850 target and a 300 minimum in the SDK's bitrate units;
                // enableAdjustRes lets the SDK lower the resolution under poor network conditions.
                videoFps = 15
                videoBitrate = 850
                minVideoBitrate = 300
                enableAdjustRes = true
            },
        )
        cloud.setLocalRenderParams(createRenderParams())
        // The SDK's built-in beauty levels are set to zero, and beautyVideoProcessor is then
        // attached with the stored settings.
        cloud.beautyManager.setBeautyLevel(0f)
        cloud.beautyManager.setWhitenessLevel(0f)
        cloud.beautyManager.setRuddyLevel(0f)
        beautyVideoProcessor.setFrontCamera(frontCamera)
        beautyVideoProcessor.attachTo(cloud, settings)
    }

    fun detachLocalView(view: TXCloudVideoView) {
        // Compared by identity, so a detach call from a stale view does not unbind a newer view
        // that has already replaced it.
        if (localView !== view) {
            return
        }
        if (isInCall && localPreviewing) {
            cloud.updateLocalView(null)
        }
        localView = null
    }

    fun detachRemoteView(view: TXCloudVideoView) {
        if (remoteView !== view) {
            return
        }
        if (isInCall) {
            // Stops rendering for the current remote user; a later setRemoteView restarts it
            // through updateRemoteView.
            remoteUserId?.let { cloud.stopRemoteView(it, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) }
        }
        remoteView = null
    }

    // 正常关闭必须是幂等的，而且无论通过哪条产品路径结束通话，都要执行底层 SDK 清理。
    fun endCall(reason: CallEndReason = CallEndReason.Local) {
        // Runs before the isInCall check, so even a repeated or idle call to endCall releases the
        // lease and unlocks currentSession.
        clearKeepAlive()
        if (!isInCall) {
            return
        }
        // Cleared first, so listener events fired during the teardown below are ignored.
        isInCall = false
        remoteUserId?.let { cloud.stopRemoteView(it, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) }
        cloud.stopLocalPreview()
        localPreviewing = false
        if (callType == CallType.Video) {
            // 通话退出期间要立刻解绑视频通道处理器，
            // 避免处理后的视频帧继续短暂活着。
            beautyVideoProcessor.detachFrom(cloud)
        }
        cloud.stopLocalAudio()
        // The route is not restored because the call is ending; with isInCall already false, it
        // would be skipped anyway.
        stopRingtone(restoreAudioRoute = false)
        cloud.exitRoom()
        cloud.removeListener(rtcListener)
        remoteUserId = null
        peerUserId = null
        this.roomId = null
        remoteVideoAvailable = false
        uiStateMutable.value = CallMediaState()
        // endCallWithError replaces this Ended state with Failed straight after.
        stateFlowMutable.value = CallState.Ended(reason)
    }

    // 对端离开房间时，按远端挂断结束当前通话。
    private fun onRemoteHangup() {
        endCall(CallEndReason.Remote)
    }

    fun onSessionEnded(userId: String?, roomId: String) {
        // A null userId or a mismatched user or room leaves the call running; only the exact
        // owning session and room end it.
        val endedUserId = userId ?: return
        val session = currentSession ?: return
        if (session.userId != endedUserId) {
            return
        }
        val activeRoomId = this.roomId ?: return
        if (activeRoomId != roomId) {
            return
        }
        endCall(CallEndReason.Local)
    }

    fun onPeerLeft(userId: String, roomId: String) {
        val activePeerUserId = peerUserId ?: return
        if (activePeerUserId != userId) {
            return
        }
        val activeRoomId = this.roomId
        // A blank roomId, or no active room, matches any room: onPeerLeft("u1", "") ends a call
        // with peer u1 whatever its room.
        if (roomId.isNotBlank() && activeRoomId != null && activeRoomId != roomId) {
            return
        }
        endCall(CallEndReason.Remote)
    }

    /**
     * Moves an Ended or Failed state back to Idle; while a call is active it does nothing.
     */
    fun resetIfIdle() {
        if (!isInCall) {
            clearKeepAlive()
            stateFlowMutable.value = CallState.Idle
        }
    }

    private fun clearKeepAlive() {
        keepAliveHandle?.release()
        keepAliveHandle = null
        currentSession = null
    }

    private fun endCallWithError(message: String) {
        // finally makes sure Failed is published even if the teardown throws.
        try {
            endCall(CallEndReason.Local)
        } finally {
            stateFlowMutable.value = CallState.Failed(message)
        }
    }

    private fun updateRemoteView() {
        // Rendering starts only when the call is video, the remote video is available, and both
        // the remote user and the view are known; each caller relies on this check.
        if (callType != CallType.Video || !remoteVideoAvailable) {
            return
        }
        val targetUserId = remoteUserId ?: return
        val targetView = remoteView ?: return
        cloud.setRemoteRenderParams(
            targetUserId,
            TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG,
            createRenderParams(),
        )
        cloud.startRemoteView(targetUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, targetView)
    }

    private fun playRingtone() {
        if (musicPlaying) {
            return
        }
        // If the ringtone file cannot be prepared, there is no ringtone and the audio route stays
        // unchanged.
        val file = getRingtoneFile() ?: return
        // The speaker is forced on while ringing; stopRingtone later restores the route chosen in
        // speakerOn.
        cloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER)
        val param = TXAudioEffectManager.AudioMusicParam(
            RING_MUSIC_ID,
            file.absolutePath,
        ).apply {
            // loopCount 9999 keeps the ringtone looping until stopRingtone stops it; publish false
            // keeps it out of the outgoing stream.
            loopCount = 9999
            publish = false
            isShortFile = true
        }
        musicPlaying = cloud.audioEffectManager.startPlayMusic(param)
        if (musicPlaying) {
            // Publish volume 0 and playout volume 100: the ringtone is heard only on this device.
            cloud.audioEffectManager.setMusicPublishVolume(RING_MUSIC_ID, 0)
            cloud.audioEffectManager.setMusicPlayoutVolume(RING_MUSIC_ID, 100)
        } else {
            // If playback did not start, the speaker is undone and the route chosen in speakerOn
            // is restored.
            setSpeakerOn(speakerOn)
        }
    }

    private fun stopRingtone(restoreAudioRoute: Boolean = true) {
        if (musicPlaying) {
            cloud.audioEffectManager.stopPlayMusic(RING_MUSIC_ID)
            musicPlaying = false
        }
        // The route is restored only while a call is still active; endCall passes false, so no
        // route change happens during teardown.
        if (restoreAudioRoute && isInCall) {
            setSpeakerOn(speakerOn)
        }
    }

    /**
     * Cached in cacheDir and copied from the raw resource only when the file is missing or empty;
     * any I/O error returns null.
     */
    private fun getRingtoneFile(): File? = runCatching {
        val file = File(appContext.cacheDir, "call_waiting.mp3")
        if (!file.exists() || file.length() == 0L) {
            appContext.resources.openRawResource(R.raw.call_waiting).use { input ->
                file.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
        }
        file
    }.getOrNull()

    private fun createRenderParams(): TRTCCloudDef.TRTCRenderParams {
        // Shared by the local and remote views: fill mode, automatic mirroring, no rotation.
        return TRTCCloudDef.TRTCRenderParams().apply {
            fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL
            mirrorType = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_AUTO
            rotation = TRTCCloudDef.TRTC_VIDEO_ROTATION_0
        }
    }

}
