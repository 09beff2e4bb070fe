/*
 * Handles taps on the video surface through detectTapGestures, sending double taps to a zoom
 * toggle and single taps to a flip of the controls' visibility. All zoom, offset, size and job
 * state is passed in as shared Compose state, so the handler keeps none of its own. Both zoom
 * directions go through launchZoomAnimation with the same jobs and states, differing only in
 * target scale and offset.
 */
package com.obdavex.chat.core.ui.component

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntSize
import k0.n_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * 视频手势处理器
 * 统一管理双击缩放和单击控制显示切换逻辑
 */
class VideoGestureHandler(
    private val zoomScale: MutableFloatState,
    private val velocitySmoother: VelocitySmoother,
    private val scope: CoroutineScope,
    private val zoomJob: MutableState<Job?>,
    private val settleJob: MutableState<Job?>,
    private val offsetState: MutableState<Offset>,
    private val containerSizeState: MutableState<IntSize>,
    private val panOffsetState: MutableState<n_2>,
    private val controlsVisible: MutableState<Boolean>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onDoubleTap = { position -> onDoubleTapZoom(position) },
            onTap = { position -> onSingleTapToggleControls(position) }
        )
    }
    
    private fun onDoubleTapZoom(position: Offset) {
        // Any scale above 1 counts as zoomed in, so a double tap resets to scale 1 and zero
        // offset; at 1 or below it zooms in to 2.5.
        if (readZoomScale(zoomScale) > 1f) {
            launchZoomAnimation(
                velocitySmoother = velocitySmoother,
                scope = scope,
                zoomJob = zoomJob,
                settleJob = settleJob,
                zoomScale = zoomScale,
                offsetState = offsetState,
                targetScale = 1f,
                targetOffset = Offset.Zero,
            )
        } else {
            val container = readContainerSize(containerSizeState)
            // 以点击位置为中心放大：偏移 = (容器中心 - 点击位置) * (缩放倍数 - 1)
            val dx = (container.width / 2f - position.x) * 1.5f
            val dy = (container.height / 2f - position.y) * 1.5f
            // Clamping uses the target scale 2.5, not the current one.
            val targetOffset = resolveClampedOffset(
                zoomScale = zoomScale,
                containerSizeState = containerSizeState,
                panOffsetState = panOffsetState,
                offset = Offset(dx, dy),
                scale = 2.5f,
            )
            launchZoomAnimation(
                velocitySmoother = velocitySmoother,
                scope = scope,
                zoomJob = zoomJob,
                settleJob = settleJob,
                zoomScale = zoomScale,
                offsetState = offsetState,
                targetScale = 2.5f,
                targetOffset = targetOffset,
            )
        }
    }
    
    private fun onSingleTapToggleControls(position: Offset) {
        // Inverts whatever value is currently read from controlsVisible.
        setDismissingState(controlsVisible, !readDismissing(controlsVisible))
    }
}
