/*
 * Shows a full-screen dialog that plays one video source on loop, with a fade-and-scale open and
 * close, pinch and double-tap zoom with inertial panning, pull-down to dismiss, and a tap-toggled
 * overlay with play/pause, elapsed/total time and a seek bar. VideoPreview owns the ExoPlayer and
 * all UI state. A player listener and a 100 ms polling loop feed state in, and overlay callbacks
 * write seeks and play/pause back to the player. A single transition float drives both directions:
 * closePreview sets isVisible to false, the float animates to 0, and its finished listener calls
 * onDismiss. Touch handling is split between videoPullDownToDismiss on the outer box and the tap,
 * zoom and pan handlers on the player view, and canPullDown and canPan decide which of them takes
 * a drag.
 */
package com.obdavex.chat.core.ui.component

import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.obdavex.chat.R
import systemui.PreviewSystemBarsEffect
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.min

/**
 * Negative input is clamped to zero and milliseconds are truncated to whole seconds; minutes are
 * not wrapped into hours, so 3,725,000 ms gives 3725 s, which shows as "62:05".
 */
internal fun formatTimestamp(millis: Long): String {
    val safeMillis = millis.coerceAtLeast(0L)
    val totalSeconds = safeMillis / 1000
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    return "%02d:%02d".format(minutes, seconds)
}

/**
 * Tween length for the open/close transition, the double-tap zoom and the pull-down spring-back.
 */
internal const val ANIM_DURATION_MS     = 220
/**
 * Sleep between reads of the player position in the polling loop.
 */
internal const val POSITION_POLL_DELAY_MS = 100L
/**
 * Fade length for the scrim, the bottom controls and the close button.
 */
internal const val FADE_DURATION_MS    = 160

/**
 * Width of the play triangle relative to its vertical side, which makes the triangle equilateral:
 * a 26 dp side gives a width of about 22.5 dp.
 */
internal const val PLAY_TRIANGLE_RATIO    = 0.8660254f
/**
 * Pinch zoom is clamped to the range between MIN_ZOOM_SCALE and MAX_ZOOM_SCALE, and double-tap
 * zooms to MID_ZOOM_SCALE.
 */
internal const val MIN_ZOOM_SCALE         = 1f
internal const val MID_ZOOM_SCALE         = 2.5f
internal const val MAX_ZOOM_SCALE         = 5f
internal const val FLING_SPEED_FACTOR     = 1f

/**
 * Layer scale of the video when transition is 0, so on open the video grows from 0.9 to its zoom
 * scale while fading in.
 */
internal const val MIN_FADE_SCALE         = 0.9f
/**
 * At full pull progress the video is drawn 32% smaller.
 */
internal const val SHRINK_FACTOR          = 0.32f
/**
 * At full pull progress the black background keeps only 18% of its alpha.
 */
internal const val PULL_DOWN_FADE_FACTOR  = 0.82f
/**
 * A downward drag of at least this fraction of the container height dismisses on release.
 */
internal const val DISMISS_DRAG_RATIO     = 0.15f
/**
 * Pull progress reaches 1 once the drag covers half the container height.
 */
internal const val HALF_FACTOR            = 0.5f
/**
 * Downward release speed in dp per second, multiplied by density to get px per second, that
 * dismisses even a short drag.
 */
internal const val DISMISS_VELOCITY_THRESHOLD = 1200f
/**
 * Used by the fling effect as the minimum release speed (times density, in px/s) for a fling to
 * start.
 */
internal const val DRAG_DISTANCE_THRESHOLD = 120f

/**
 * In the fling loop, SMALL_PADDING_DP times density is the speed below which the fling stops, and
 * WIDE_SPACING_DP is the exponential decay rate per second.
 */
internal const val SMALL_PADDING_DP      = 12f
internal const val WIDE_SPACING_DP       = 5.2f
/**
 * In the fling loop, LINE_WIDTH_FACTOR is the upper limit on one frame's time step in seconds.
 */
internal const val LINE_WIDTH_FACTOR     = 0.032f

/**
 * The fling loop divides frame nanoseconds by INFINITE_THRESHOLD to get seconds, and EPSILON is
 * the lower limit on one frame's step.
 */
internal const val INFINITE_THRESHOLD    = 1_000_000_000f
internal const val EPSILON              = 0.001f
internal const val ZOOM_STEP            = 0.08f
internal const val SEEK_FRACTION_LIMIT  = 0.65f
internal const val LEFT_GESTURE_RATIO   = 0.35f
/**
 * The transition must reach this value before a close request or a pull-down is accepted, so
 * nothing can interrupt the opening animation.
 */
internal const val FULLY_VISIBLE_ALPHA  = 0.99f
internal const val PANEL_OFFSET_DP = 220
internal const val PANEL_HEIGHT_DP = PANEL_OFFSET_DP
private val SEEK_TRACK_COLOR_VALUE = Color(0xFF7A7A7A)
internal val SCRIM_COLOR_VALUE = Color.Black.copy(alpha = 0.26f)
private val GRADIENT_END_COLOR_VALUE = Color.Black.copy(alpha = 0.78f)
private val CONTROLS_OVERLAY_COLOR_VALUE = Color.Black.copy(alpha = 0.28f)

@OptIn(UnstableApi::class)
@Composable
fun VideoPreview(source: String, onDismiss: () -> Unit) {
    // With a blank source nothing is composed and no player is built, so this composable never
    // calls onDismiss.
    if (source.isBlank()) return

    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current.density
    val applicationContext = context.applicationContext
    // The player is keyed on the application context and source, so a new source builds a new
    // player. The DisposableEffect keyed on player then releases the old one. Playback starts as
    // soon as preparation allows, and the single item repeats.
    val player = remember(applicationContext, source) {
        ExoPlayer.Builder(context.applicationContext).build().apply {
            repeatMode = Player.REPEAT_MODE_ONE
            setMediaItem(MediaItem.fromUri(source))
            playWhenReady = true
            prepare()
        }
    }
    // State keyed on source resets when the source changes. containerSize, pullDownOffset,
    // isClosing and isVisible are remembered without a key, so they carry over.
    var playerView by remember(source) { mutableStateOf<PlayerView?>(null) }
    var isPlaying by remember(source) { mutableStateOf(player.isPlaying) }
    var positionMs by remember(source) { mutableLongStateOf(player.currentPosition.coerceAtLeast(0L)) }
    var durationMs by remember(source) { mutableLongStateOf(0L) }
    var seekFraction by remember(source) { mutableFloatStateOf(0f) }
    var isSeeking by remember(source) { mutableStateOf(false) }
    var videoSize by remember(source) { mutableStateOf(Size.Zero) }
    var containerSize by remember { mutableStateOf(IntSize.Zero) }
    var scale by remember(source) { mutableFloatStateOf(1f) }
    var offset by remember(source) { mutableStateOf(Offset.Zero) }
    var pullDownOffset by remember { mutableStateOf(Offset.Zero) }
    var controlsVisible by remember(source) { mutableStateOf(true) }
    var isClosing by remember { mutableStateOf(false) }
    var isVisible by remember { mutableStateOf(false) }
    var zoomJob by remember(source) { mutableStateOf<Job?>(null) }
    var flingJob by remember(source) { mutableStateOf<Job?>(null) }
    // Collects scaled pan deltas during a transform gesture and is read once the gesture ends, to
    // decide on a fling.
    val velocityTracker = remember(source) { SmoothedVelocityTracker() }

    // Runs from 0 to 1 on open and from 1 to 0 on close. The finished listener checks both flags,
    // so the end of the opening animation does not dismiss.
    val transition by animateFloatAsState(
        targetValue = if (isVisible) 1f else 0f,
        animationSpec = tween(ANIM_DURATION_MS, easing = FastOutSlowInEasing),
        label = "video-preview-transition",
        finishedListener = {
            if (!isVisible && isClosing) {
                onDismiss()
            }
        }
    )
    // For example, a 2000 px tall container with a 500 px pull gives 500 / 1000 = 0.5, and any
    // pull of 1000 px or more gives 1.
    val pullProgress = if (containerSize.height == 0) {
        0f
    } else {
        (pullDownOffset.y / (containerSize.height * HALF_FACTOR)).coerceIn(0f, 1f)
    }

    // How far the fitted video may be panned in each direction at the given zoom.
    fun maxPanOffset(targetScale: Float = scale): Offset {
        if (targetScale <= 1f || containerSize.width == 0 || containerSize.height == 0 ||
            videoSize.width <= 0f || videoSize.height <= 0f
        ) {
            return Offset.Zero
        }
        // The video is first fitted inside the container. For a 1080x1920 container and a
        // 1920x1080 video, fitScale is min(0.5625, 1.78) = 0.5625, giving 1080x607.5. At scale 2.5
        // that becomes 2700x1518.75, so the horizontal limit is (2700 - 1080) / 2 = 810 and the
        // vertical limit clamps to 0.
        val fitScale = min(containerSize.width / videoSize.width, containerSize.height / videoSize.height)
        val fittedWidth = videoSize.width * fitScale
        val fittedHeight = videoSize.height * fitScale
        return Offset(
            ((fittedWidth * targetScale - containerSize.width) / 2f).coerceAtLeast(0f),
            ((fittedHeight * targetScale - containerSize.height) / 2f).coerceAtLeast(0f)
        )
    }

    // At scale 1 or below the result is always zero, which keeps an unzoomed video centered.
    // Otherwise each axis is clamped to ±maxPanOffset at targetScale.
    fun clampOffset(target: Offset, targetScale: Float = scale): Offset {
        if (targetScale <= 1f) {
            return Offset.Zero
        }
        val bounds = maxPanOffset(targetScale)
        return Offset(
            target.x.coerceIn(-bounds.x, bounds.x),
            target.y.coerceIn(-bounds.y, bounds.y)
        )
    }

    // Cancels any running zoom or fling and clears velocity samples, then interpolates scale and
    // offset linearly from their current values over one tween. Callers pass an offset that is
    // already clamped, or zero.
    fun animateZoom(targetScale: Float, targetOffset: Offset) {
        zoomJob?.cancel()
        flingJob?.cancel()
        velocityTracker.reset()
        val startScale = scale
        val startOffset = offset
        zoomJob = scope.launch {
            animate(0f, 1f, animationSpec = tween(ANIM_DURATION_MS, easing = FastOutSlowInEasing)) { value, _ ->
                scale = startScale + (targetScale - startScale) * value
                offset = startOffset + (targetOffset - startOffset) * value
            }
        }
    }

    // Any running zoom or fling is cancelled so the fingers take over, and rotation is ignored.
    // The pan is multiplied by the new scale before it is added to the offset, the sum is clamped
    // to the pan bounds for that scale, and the same scaled pan is recorded for the fling.
    val transformState = rememberTransformableState { _, zoomChange, panChange, _ ->
        zoomJob?.cancel()
        flingJob?.cancel()
        val newScale = (scale * zoomChange).coerceIn(MIN_ZOOM_SCALE, MAX_ZOOM_SCALE)
        val scaledPan = panChange * newScale
        scale = newScale
        offset = clampOffset(offset + scaledPan, newScale)
        velocityTracker.addSample(scaledPan)
    }

    // Pull-down is only allowed when the video is not zoomed or is panned to its top edge.
    val maxPan = maxPanOffset()
    // A 1 px tolerance applies to both checks. maxPan.y of 1 or less means the zoomed video is no
    // taller than the container, so vertical panning has nothing to give up.
    val canPullDown = scale <= 1f || maxPan.y <= 1f || offset.y >= maxPan.y - 1f

    // isVisible starts false and is set true after the first composition, so the transition
    // animates from 0 rather than starting at 1.
    LaunchedEffect(Unit) {
        isVisible = true
    }

    // Runs each time a transform gesture starts or ends, and acts only on the end while zoomed.
    // The fling advances offset by velocity times the frame step, stops as soon as clamping
    // changes the target (it hit an edge), and decays speed by exp(-5.2 × dt). At 16 ms per frame
    // that is about 0.92 per frame, and 1000 px/s moves 16 px in that frame.
    LaunchedEffect(transformState.isTransformInProgress) {
        if (!transformState.isTransformInProgress && scale > 1f) {
            var velocity = velocityTracker.consumeVelocity()
            if (velocity.getDistance() >= density * DRAG_DISTANCE_THRESHOLD) {
                flingJob?.cancel()
                flingJob = scope.launch {
                    // The first frame only sets the time base, so the first step measures a real
                    // frame gap.
                    var lastFrameNanos = withFrameNanos { it }
                    while (velocity.getDistance() >= density * SMALL_PADDING_DP) {
                        val frameNanos = withFrameNanos { it }
                        val deltaSeconds = ((frameNanos - lastFrameNanos) / INFINITE_THRESHOLD)
                            .coerceIn(EPSILON, LINE_WIDTH_FACTOR)
                        lastFrameNanos = frameNanos
                        val target = offset + velocity * deltaSeconds
                        val clamped = clampOffset(target)
                        offset = clamped
                        if (clamped != target) break
                        velocity *= exp(-WIDE_SPACING_DP * deltaSeconds)
                    }
                }
            }
        }
    }

    // The listener mirrors playing state, a known positive duration and the video size into
    // Compose state. On dispose the view is detached before the player is released, so the view
    // keeps no reference to a released player.
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onIsPlayingChanged(playing: Boolean) {
                isPlaying = playing
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                val duration = player.duration
                if (duration != C.TIME_UNSET && duration > 0L) {
                    durationMs = duration
                }
            }

            override fun onVideoSizeChanged(size: VideoSize) {
                if (size.width > 0 && size.height > 0) {
                    // Width is scaled by the pixel aspect ratio to get the displayed shape, so
                    // 1440x1080 with ratio 1.333 becomes about 1920x1080. Zero-size reports are
                    // ignored, and maxPanOffset returns zero until a real size arrives.
                    videoSize = Size(size.width * size.pixelWidthHeightRatio, size.height.toFloat())
                }
            }
        }
        player.addListener(listener)
        onDispose {
            player.removeListener(listener)
            playerView?.player = null
            player.release()
        }
    }

    // Restarts whenever isSeeking changes. While seeking, positionMs belongs to onSeek, so polling
    // does not pull the time display back to the playing position. Duration is also re-read here
    // because it can still be unset when a state-change callback fires.
    LaunchedEffect(player, isSeeking) {
        while (true) {
            if (!isSeeking) {
                positionMs = player.currentPosition.coerceAtLeast(0L)
                val duration = player.duration
                if (duration != C.TIME_UNSET && duration > 0L) {
                    durationMs = duration
                }
            }
            delay(POSITION_POLL_DELAY_MS)
        }
    }

    fun closePreview() {
        // Closing starts only from the fully visible state and only once, so close requests during
        // the opening animation or repeated clicks are ignored. The actual dismissal happens
        // later, through the transition's finished listener.
        if (!isClosing && !(transition < FULLY_VISIBLE_ALPHA)) {
            isClosing = true
            isVisible = false
            player.pause()
        }
    }

    // A release dismisses if the drag reached 15% of the height, or moved down at the threshold
    // speed. With a 2000 px height and density 3, that is 300 px or 3600 px/s. A cancelled drag
    // always animates back to zero over one tween, and the offset is then set to exactly zero.
    fun settlePullDown(cancelled: Boolean, dragY: Float, velocityY: Float) {
        val dismissDistance = containerSize.height * DISMISS_DRAG_RATIO
        if (!cancelled && (dragY >= dismissDistance || (dragY > 0f && velocityY >= density * DISMISS_VELOCITY_THRESHOLD))) {
            closePreview()
            return
        }
        val startOffset = pullDownOffset
        scope.launch {
            animate(1f, 0f, animationSpec = tween(ANIM_DURATION_MS, easing = FastOutSlowInEasing)) { value, _ ->
                pullDownOffset = startOffset * value
            }
            pullDownOffset = Offset.Zero
        }
    }

    Dialog(
        onDismissRequest = ::closePreview,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
    ) {
        // The dialog window's own dim is cleared on every composition, so only the alpha-animated
        // black background below darkens the screen.
        val dialogWindow = (LocalView.current.parent as? DialogWindowProvider)?.window
        PreviewSystemBarsEffect()
        SideEffect {
            dialogWindow?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            dialogWindow?.setDimAmount(0f)
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .onSizeChanged { containerSize = it }
                .background(Color.Black.copy(alpha = transition * (1f - PULL_DOWN_FADE_FACTOR * pullProgress)))
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .videoPullDownToDismiss(
                        enabled = canPullDown && transition >= FULLY_VISIBLE_ALPHA && !isClosing,
                        onDragStart = { controlsVisible = false },
                        onDrag = { delta -> pullDownOffset += delta },
                        onDragEnd = ::settlePullDown
                    )
            ) {
                // The inflated view is stored in playerView so dispose can detach it from the
                // player.
                AndroidView(
                    factory = { viewContext ->
                        val view = LayoutInflater.from(viewContext)
                            .inflate(R.layout.view_video_preview_player, null, false) as PlayerView
                        playerView = view
                        view.player = player
                        view.setShowBuffering(PlayerView.SHOW_BUFFERING_WHEN_PLAYING)
                        view
                    },
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer {
                            // Example: scale 1, progress 0.5 and transition 1 give pullScale 0.84
                            // and layerScale 0.84. At transition 0 the layer is always 0.9. The
                            // zoom offset shrinks with pullScale, while the pull offset is added
                            // unscaled so the video follows the finger. Both shrink with the
                            // transition, so the video slides back toward the center as it fades.
                            val pullScale = 1f - pullProgress * SHRINK_FACTOR
                            val layerScale = (scale * pullScale - MIN_FADE_SCALE) * transition + MIN_FADE_SCALE
                            scaleX = layerScale
                            scaleY = layerScale
                            val translation = offset * pullScale + pullDownOffset
                            translationX = translation.x * transition
                            translationY = translation.y * transition
                            alpha = transition
                        }
                        .pointerInput(source) {
                            // Every new touch, even one already consumed, stops a running fling
                            // and clears old samples, so stale velocity cannot leak into the next
                            // gesture.
                            awaitEachGesture {
                                awaitFirstDown(requireUnconsumed = false)
                                flingJob?.cancel()
                                velocityTracker.reset()
                            }
                        }
                        .pointerInput(source) {
                            // A single tap toggles the overlay. A double tap zooms back to 1 when
                            // zoomed, otherwise it zooms to 2.5 around the tapped point.
                            detectTapGestures(
                                onTap = { controlsVisible = !controlsVisible },
                                onDoubleTap = { tap ->
                                    if (scale > MIN_ZOOM_SCALE) {
                                        animateZoom(MIN_ZOOM_SCALE, Offset.Zero)
                                    } else {
                                        // The offset keeps the tapped point under the finger. With
                                        // the center at (540, 960) and a tap at (740, 960),
                                        // (center - tap) × 1.5 = (-300, 0). The point 200 px right
                                        // of center lands 500 px right after scaling, and shifting
                                        // left by 300 puts it back at 200, before clamping.
                                        val center = Offset(containerSize.width / 2f, containerSize.height / 2f)
                                        animateZoom(
                                            MID_ZOOM_SCALE,
                                            clampOffset((center - tap) * (MID_ZOOM_SCALE - 1f), MID_ZOOM_SCALE)
                                        )
                                    }
                                }
                            )
                        }
                        .transformable(
                            state = transformState,
                            canPan = { pan ->
                                if (scale <= 1f) {
                                    // Unzoomed, panning is refused, so one-finger vertical drags
                                    // fall through to the pull-down handler.
                                    false
                                } else {
                                    val bounds = maxPanOffset()
                                    // While zoomed, a pan that is mostly downward is refused only
                                    // when the video is already at its top edge, leaving that drag
                                    // to pull-down. Every other pan is accepted.
                                    !(pan.y > abs(pan.x)) || !(offset.y >= bounds.y - 1f)
                                }
                            },
                            lockRotationOnZoomPan = true
                        ),
                    update = { view ->
                        if (view.player !== player) {
                            // Rebinds the view when it is not attached to the current remembered
                            // player, such as after the source changes.
                            view.player = player
                        }
                    }
                )
            }
            // The scrim, bottom controls and close button share one visibility rule and one alpha.
            // They are hidden while closing and fully transparent at full pull progress.
            AnimatedVisibility(
                visible = controlsVisible && !isClosing,
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer { alpha = transition * (1f - pullProgress) },
                enter = fadeIn(tween(FADE_DURATION_MS)),
                exit = fadeOut(tween(FADE_DURATION_MS))
            ) {
                Box(modifier = Modifier.fillMaxSize().background(SCRIM_COLOR_VALUE))
            }
            AnimatedVisibility(
                visible = controlsVisible && !isClosing,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .graphicsLayer { alpha = transition * (1f - pullProgress) },
                enter = fadeIn(tween(FADE_DURATION_MS)),
                exit = fadeOut(tween(FADE_DURATION_MS))
            ) {
                VideoPreviewControls(
                    isPlaying = isPlaying,
                    positionMs = positionMs,
                    durationMs = durationMs,
                    progress = if (isSeeking) {
                        // While seeking, the bar shows the finger position; otherwise it shows
                        // position over duration, so 30,000 of 120,000 ms gives 0.25. With no
                        // known duration it shows 0.
                        seekFraction
                    } else if (durationMs > 0L) {
                        (positionMs.toFloat() / durationMs).coerceIn(0f, 1f)
                    } else {
                        0f
                    },
                    onPlayPause = {
                        if (player.isPlaying) {
                            player.pause()
                        } else {
                            // After playback has ended, play on its own would not restart, so the
                            // player first seeks to the start.
                            if (player.playbackState == Player.STATE_ENDED) {
                                player.seekTo(0L)
                            }
                            player.play()
                        }
                    },
                    onSeek = { fraction ->
                        isSeeking = true
                        seekFraction = fraction
                        if (durationMs > 0L) {
                            // Only the displayed time follows the finger; no seek is issued yet.
                            // For example, a 120,000 ms duration at fraction 0.5 shows 60,000 ms.
                            positionMs = (durationMs * fraction).toLong()
                        }
                    },
                    onSeekFinished = {
                        if (durationMs > 0L) {
                            // The single seek on release uses the last reported fraction. Clearing
                            // isSeeking afterwards restarts polling from the new position.
                            player.seekTo((durationMs * seekFraction).toLong())
                        }
                        isSeeking = false
                    }
                )
            }
            AnimatedVisibility(
                visible = controlsVisible && !isClosing,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .graphicsLayer { alpha = transition * (1f - pullProgress) },
                enter = fadeIn(tween(FADE_DURATION_MS)),
                exit = fadeOut(tween(FADE_DURATION_MS))
            ) {
                VideoPreviewCloseButton(onClick = ::closePreview)
            }
        }
    }
}

/**
 * Claims a one-finger gesture only when its first non-zero move is more downward than sideways.
 * Once claimed, moves are consumed and forwarded as deltas, and the end is reported with the total
 * vertical drag and vertical velocity. A second pointer marks the gesture as cancelled.
 */
private fun Modifier.videoPullDownToDismiss(
    enabled: Boolean,
    onDragStart: () -> Unit,
    onDrag: (Offset) -> Unit,
    onDragEnd: (cancelled: Boolean, dragY: Float, velocityY: Float) -> Unit
): Modifier = pointerInput(enabled) {
    // When disabled no gesture loop runs. Because pointerInput is keyed on enabled, the block is
    // restarted when the flag changes.
    if (!enabled) return@pointerInput
    awaitEachGesture {
        val down = awaitFirstDown(requireUnconsumed = false)
        val tracker = VelocityTracker()
        tracker.addPosition(down.uptimeMillis, down.position)
        var dragY = 0f
        var dragging = false
        var cancelled = false
        while (true) {
            val event = awaitPointerEvent()
            // A second finger, as at the start of a pinch, ends the gesture as cancelled, so
            // settlePullDown springs back instead of dismissing.
            if (event.changes.size > 1) {
                cancelled = true
                break
            }
            // The gesture ends when the first pointer lifts or disappears from the event.
            val change = event.changes.firstOrNull { it.id == down.id } ?: break
            if (!change.pressed) break
            val delta = change.positionChange()
            tracker.addPosition(change.uptimeMillis, change.position)
            if (!dragging) {
                // Events without movement are skipped until the first real move decides ownership.
                if (delta == Offset.Zero) continue
                // A first move of (3, 5) starts a drag, while (5, 3) or any upward move leaves the
                // gesture unclaimed for other handlers.
                if (delta.y <= abs(delta.x)) break
                dragging = true
                onDragStart()
            }
            change.consume()
            dragY += delta.y
            onDrag(delta)
        }
        // onDragEnd is called only for claimed drags; the velocity is in pixels per second.
        if (dragging) {
            onDragEnd(cancelled, dragY, tracker.calculateVelocity().y)
        }
    }
}

/**
 * Stateless overlay: every value comes in as a parameter and every action goes out through a
 * callback. A 108 dp gradient above the navigation bar holds a 60 dp row with the play button and
 * a column with the time and seek bar.
 */
@Composable
private fun VideoPreviewControls(
    isPlaying: Boolean,
    positionMs: Long,
    durationMs: Long,
    progress: Float,
    onPlayPause: () -> Unit,
    onSeek: (Float) -> Unit,
    onSeekFinished: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The play/pause area is clickable without an indication, so taps show no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .height(108.dp)
            .background(Brush.verticalGradient(listOf(Color.Transparent, GRADIENT_END_COLOR_VALUE)))
    ) {
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(60.dp)
                .padding(start = 14.dp, end = 20.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .width(58.dp)
                    .fillMaxHeight()
                    .clickable(interactionSource = interactionSource, indication = null, onClick = onPlayPause),
                contentAlignment = Alignment.Center
            ) {
                PlayPauseIcon(isPlaying)
            }
            Column(modifier = Modifier.weight(1f).fillMaxHeight()) {
                // Time and seek bar share the column width, and the text is shifted down 3 dp
                // toward the bar.
                Text(
                    text = formatTimestamp(positionMs) + " / " + formatTimestamp(durationMs),
                    modifier = Modifier.graphicsLayer { translationY = 3.dp.toPx() },
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 14.sp
                )
                VideoPreviewSeekBar(
                    progress = progress,
                    onSeek = onSeek,
                    onSeekFinished = onSeekFinished,
                    modifier = Modifier.fillMaxWidth().height(20.dp)
                )
            }
        }
    }
}

@Composable
private fun PlayPauseIcon(isPlaying: Boolean) {
    // Pause is two round-capped bars at 31% and 69% of the width, spanning 22% to 78% of the
    // height. Play is a triangle centered in the 38 dp canvas: 22.5 dp wide, so its left edge sits
    // about (38 - 22.5) / 2 ≈ 7.7 dp in.
    Canvas(modifier = Modifier.size(38.dp).graphicsLayer { translationY = -4.dp.toPx() }) {
        if (isPlaying) {
            val strokeWidth = 5.dp.toPx()
            drawLine(
                Color.White,
                Offset(size.width * 0.31f, size.height * 0.22f),
                Offset(size.width * 0.31f, size.height * 0.78f),
                strokeWidth,
                StrokeCap.Round
            )
            drawLine(
                Color.White,
                Offset(size.width * 0.69f, size.height * 0.22f),
                Offset(size.width * 0.69f, size.height * 0.78f),
                strokeWidth,
                StrokeCap.Round
            )
        } else {
            val side = 26.dp.toPx()
            val triangleWidth = PLAY_TRIANGLE_RATIO * side
            val left = (size.width - triangleWidth) / 2f
            val top = (size.height - side) / 2f
            val path = Path().apply {
                moveTo(left, top)
                lineTo(triangleWidth + left, size.height / 2f)
                lineTo(left, top + side)
                close()
            }
            // Drawn natively so the triangle corners can be rounded with a CornerPathEffect.
            val canvas = drawContext.canvas.nativeCanvas
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = android.graphics.Color.WHITE
                style = Paint.Style.FILL
                pathEffect = CornerPathEffect(4.dp.toPx())
            }
            canvas.drawPath(path, paint)
        }
    }
}

@Composable
private fun VideoPreviewCloseButton(onClick: () -> Unit) {
    // A 32 dp translucent circle below the status bar, drawing an X whose strokes run from 18% to
    // 82% of a 15 dp canvas.
    Box(
        modifier = Modifier
            .statusBarsPadding()
            .padding(start = 12.dp, top = 10.dp)
            .size(32.dp)
            .clip(CircleShape)
            .background(CONTROLS_OVERLAY_COLOR_VALUE)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Canvas(modifier = Modifier.size(15.dp)) {
            val strokeWidth = 2.dp.toPx()
            drawLine(
                Color.White,
                Offset(size.width * 0.18f, size.height * 0.18f),
                Offset(size.width * 0.82f, size.height * 0.82f),
                strokeWidth,
                StrokeCap.Round
            )
            drawLine(
                Color.White,
                Offset(size.width * 0.82f, size.height * 0.18f),
                Offset(size.width * 0.18f, size.height * 0.82f),
                strokeWidth,
                StrokeCap.Round
            )
        }
    }
}

@Composable
private fun VideoPreviewSeekBar(
    progress: Float,
    onSeek: (Float) -> Unit,
    onSeekFinished: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on both callbacks, so a change to either restarts the gesture loop. The first down is
    // consumed and reported at once, then every move is reported until the pointer lifts or
    // disappears, and onSeekFinished always follows. On a 300 px bar, x = 75 gives 0.25, and drags
    // past either end clamp to 0 or 1.
    Canvas(
        modifier = modifier.pointerInput(onSeek, onSeekFinished) {
            awaitEachGesture {
                val down = awaitFirstDown()
                down.consume()
                onSeek((down.position.x / size.width).coerceIn(0f, 1f))
                while (true) {
                    val change = awaitPointerEvent().changes.firstOrNull { it.id == down.id } ?: break
                    if (!change.pressed) break
                    change.consume()
                    onSeek((change.position.x / size.width).coerceIn(0f, 1f))
                }
                onSeekFinished()
            }
        }
    ) {
        // A gray track spans the full width, and the white played part is drawn only when progress
        // is above zero. The 4.5 dp thumb is always drawn at the progress point, at the left edge
        // when progress is 0.
        val centerY = size.height / 2f
        val clampedProgress = progress.coerceIn(0f, 1f)
        val progressX = size.width * clampedProgress
        val strokeWidth = 2.dp.toPx()
        drawLine(
            SEEK_TRACK_COLOR_VALUE,
            Offset(0f, centerY),
            Offset(size.width, centerY),
            strokeWidth,
            StrokeCap.Round
        )
        if (progressX > 0f) {
            drawLine(
                Color.White,
                Offset(0f, centerY),
                Offset(progressX, centerY),
                strokeWidth,
                StrokeCap.Round
            )
        }
        drawCircle(Color.White, radius = 4.5.dp.toPx(), center = Offset(progressX, centerY))
    }
}
