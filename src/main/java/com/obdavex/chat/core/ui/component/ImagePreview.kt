/*
 * Shows a list of image URLs as a full-screen, swipeable preview, either inside a dialog or
 * inline, and calls onDismiss once when it closes. ImagePreview owns the enter/exit transition,
 * the pull-down drag and the backdrop, and passes them to one ZoomablePreviewImage per pager page.
 * Each page keeps its own zoom, pan and fling state and reports a PreviewPageState back, which
 * decides whether the pager may scroll and whether pullDownToDismiss is enabled. A page opens only
 * after its image, or a cached placeholder, has loaded. Closing either runs the exit transition
 * plus a restore animation, or, with quickDismissOnPull, a separate pull animation.
 */
package com.obdavex.chat.core.ui.component

import android.view.WindowManager
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import systemui.PreviewSystemBarsEffect
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.min

@Composable
fun ImagePreview(
    images: List<String>,
    initialIndex: Int = 0,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    useDialog: Boolean = true,
    animateImageTransition: Boolean = true,
    quickDismissOnPull: Boolean = false,
    placeholderCacheKey: ((Int) -> String)? = null,
    onPageChanged: (Int) -> Unit = {},
) {
    // Blank URLs are dropped but each entry keeps its index in images, so callbacks and cache keys
    // use the caller's numbering, not the pager's.
    val validImages = remember(images) { images.withIndex().filter { it.value.isNotBlank() } }
    if (validImages.isEmpty()) return

    // Maps the caller's index to a pager page; if that entry was blank or does not exist this is
    // -1, and the pager falls back to page 0.
    val initialPage = validImages.indexOfFirst { it.index == initialIndex }
    val pagerState = rememberPagerState(
        initialPage = initialPage.coerceAtLeast(0),
        pageCount = { validImages.size },
    )
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current.density
    // Keyed by pager page. Filled by each page's onStateChange and onLoaded callbacks.
    val pageStates = remember { mutableStateMapOf<Int, PreviewPageState>() }
    val loadedPages = remember { mutableStateMapOf<Int, Boolean>() }
    var containerSize by remember { mutableStateOf(IntSize.Zero) }
    var dragOffset by remember { mutableStateOf(Offset.Zero) }
    var isDragging by remember { mutableStateOf(false) }
    var isClosing by remember { mutableStateOf(false) }
    var visible by remember { mutableStateOf(false) }
    var exitFinished by remember { mutableStateOf(false) }
    // Starts true so a close without a pull-down only waits for the exit transition; set false
    // while a restore or fade animation runs.
    var restoreFinished by remember { mutableStateOf(true) }
    var imageAlpha by remember { mutableFloatStateOf(1f) }
    // Null means the backdrop follows pullProgress; the quick-dismiss path sets it to drive the
    // backdrop directly.
    var backdropAlpha by remember { mutableStateOf<Float?>(null) }
    var dismissed by remember { mutableStateOf(false) }

    val transition by animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = tween(TransitionDuration, easing = FastOutSlowInEasing),
        label = "image-preview-transition",
        finishedListener = {
            if (!visible && isClosing) {
                // Only marks the end of a closing fade-out, not the end of the enter animation;
                // the dismissal effect below waits for this flag.
                exitFinished = true
            }
        },
    )
    // Maps the downward drag to 0..1 over half the container height, e.g. a 400 px drag in a 2000
    // px container gives 0.4. Upward drags give 0.
    val pullProgress = if (containerSize.height != 0) {
        (dragOffset.y / (containerSize.height * PullProgressHeightFraction)).coerceIn(0f, 1f)
    } else {
        0f
    }

    fun closePreview(fromPullDown: Boolean = false) {
        // Ignores repeated closes and closes during the enter animation, while transition is still
        // below 0.99.
        if (isClosing || transition < FullyVisiblePage) return
        isClosing = true
        if (fromPullDown && quickDismissOnPull && dragOffset != Offset.Zero) {
            // Finish the close from the dragged position and dismiss without the exit transition.
            val startOffset = dragOffset
            // Starts the backdrop where the pull left it, e.g. pullProgress 0.5 gives 1 - 0.41 =
            // 0.59, so the switch to backdropAlpha causes no jump.
            val startAlpha = 1f - pullProgress * PullDownBackdropFactor
            backdropAlpha = startAlpha
            scope.launch {
                animate(
                    0f,
                    1f,
                    animationSpec = tween(CloseAnimationDuration, easing = FastOutSlowInEasing),
                ) { value, _ ->
                    val remaining = 1f - value
                    dragOffset = startOffset * remaining
                    backdropAlpha = startAlpha * remaining
                }
                dragOffset = Offset.Zero
                backdropAlpha = 0f
                // Shares the dismissed flag with the transition-driven path, so onDismiss is
                // called at most once.
                if (!dismissed) {
                    dismissed = true
                    onDismiss()
                }
            }
            return
        }
        if (fromPullDown && dragOffset != Offset.Zero) {
            // Holds back dismissal until the animation below finishes, even if the exit transition
            // ends first.
            restoreFinished = false
            if (!animateImageTransition) {
                // With image transitions off, the pages get a fixed transitionProgress of 1, so
                // the image would not fade with the transition; it fades through imageAlpha
                // instead.
                scope.launch {
                    animate(
                        1f,
                        0f,
                        animationSpec = tween(FadeOutDuration, easing = FastOutSlowInEasing),
                    ) { value, _ ->
                        imageAlpha = value
                    }
                    imageAlpha = 0f
                    restoreFinished = true
                }
            } else {
                val startOffset = dragOffset
                // Slides the dragged image back to the center while the exit transition scales and
                // fades it.
                scope.launch {
                    animate(
                        1f,
                        0f,
                        animationSpec = tween(SettleDuration, easing = FastOutSlowInEasing),
                    ) { value, _ ->
                        dragOffset = startOffset * value
                    }
                    dragOffset = Offset.Zero
                    restoreFinished = true
                }
            }
        }
        // Starts the exit transition; its finishedListener then sets exitFinished.
        visible = false
    }

    fun settlePullDown(cancelled: Boolean, dragDistance: Float, velocity: Float) {
        // A release closes if the drag reached 15% of the height (300 px in a 2000 px container),
        // or if it moved down at all and was fast enough. The speed limit is 1200 per second
        // scaled by density, e.g. 3600 px/s at density 3. A cancelled gesture never closes.
        val dismissDistance = containerSize.height * DismissDistanceFraction
        val shouldClose = !cancelled &&
            (dragDistance >= dismissDistance || (dragDistance > 0f && velocity >= PullDownVelocity * density))
        isDragging = false
        if (shouldClose) {
            closePreview(fromPullDown = true)
            return
        }
        val startOffset = dragOffset
        // Not closing: the image springs back to the center from wherever it was released.
        scope.launch {
            animate(
                1f,
                0f,
                animationSpec = tween(SettleDuration, easing = FastOutSlowInEasing),
            ) { value, _ ->
                dragOffset = startOffset * value
            }
            dragOffset = Offset.Zero
        }
    }

    // The pull gesture loop outlives recompositions, so its release calls the `settlePullDown` of
    // the latest one, which sees the current `pullProgress`. A lambda, since references to the
    // same local function compare equal and the state would keep the first.
    val currentSettlePullDown by rememberUpdatedState { cancelled: Boolean, dragDistance: Float, velocity: Float ->
        settlePullDown(cancelled, dragDistance, velocity)
    }

    // Before the current page reports its state, a default-constructed PreviewPageState is used.
    val currentPageState = pageStates[pagerState.currentPage] ?: PreviewPageState()
    val currentPageLoaded = loadedPages[pagerState.currentPage] == true

    // The enter transition starts once the current page has something to show.
    LaunchedEffect(currentPageLoaded, pagerState.currentPage) {
        if (currentPageLoaded && !visible && !isClosing) {
            visible = true
        }
    }

    // Reports the caller's index for the page, not the pager position.
    LaunchedEffect(pagerState.currentPage) {
        onPageChanged(validImages[pagerState.currentPage].index)
    }

    // Both flags must be set: the exit transition has faded out and any restore animation has
    // finished.
    LaunchedEffect(exitFinished, restoreFinished) {
        if (exitFinished && restoreFinished && !dismissed) {
            dismissed = true
            onDismiss()
        }
    }

    if (!useDialog) {
        // Only needed inline; in dialog mode the back press reaches the Dialog's onDismissRequest,
        // which also calls closePreview.
        BackHandler(enabled = !isClosing) {
            closePreview()
        }
    }

    // Shared by the dialog and the inline branch, so both draw the same backdrop, pager and
    // indicator.
    val previewContent: @Composable () -> Unit = {
        PreviewSystemBarsEffect()
        Box(
            modifier = modifier
                .fillMaxSize()
                .onSizeChanged { containerSize = it }
                .background(
                    Color.Black.copy(
                        alpha = transition * (backdropAlpha ?: (1f - PullDownBackdropFactor * pullProgress)),
                    ),
                )
                .pullDownToDismiss(
                    enabled = currentPageState.canPullDown && transition >= FullyVisiblePage && !isClosing,
                    onDragStart = { isDragging = true },
                    onDrag = { delta ->
                        dragOffset = Offset(dragOffset.x + delta.x, dragOffset.y + delta.y)
                    },
                    onDragEnd = { cancelled, dragDistance, velocity ->
                        currentSettlePullDown(cancelled, dragDistance, velocity)
                    },
                ),
        ) {
            // Paging is blocked while the page is zoomed and not at a horizontal edge, during a
            // pull-down, and while closing.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                userScrollEnabled = currentPageState.canScrollPager && !isDragging && !isClosing,
            ) { page ->
                val item = validImages[page]
                // All pages receive the same dragOffset and pullProgress, so the pull moves
                // whichever page is on screen.
                ZoomablePreviewImage(
                    url = item.value,
                    transitionProgress = if (!animateImageTransition) 1f else transition,
                    dragOffset = dragOffset,
                    pullProgress = pullProgress,
                    onTap = { closePreview() },
                    onStateChange = { pageStates[page] = it },
                    placeholderMemoryCacheKey = placeholderCacheKey?.invoke(item.index),
                    onLoaded = { loadedPages[page] = true },
                    imageAlpha = imageAlpha,
                )
            }

            // The page indicator appears only for more than one image and fades with both the
            // transition and the pull.
            if (validImages.size > 1) {
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .navigationBarsPadding()
                        .padding(bottom = IndicatorBottomPadding)
                        .graphicsLayer { alpha = transition * (1f - pullProgress) },
                    horizontalArrangement = Arrangement.spacedBy(IndicatorSpacing),
                ) {
                    repeat(validImages.size) { index ->
                        Box(
                            Modifier
                                .size(IndicatorDotSize)
                                .background(
                                    if (index == pagerState.currentPage) Color.White else IndicatorInactiveColor,
                                    CircleShape,
                                ),
                        )
                    }
                }
            }
        }
    }

    if (useDialog) {
        Dialog(
            onDismissRequest = { closePreview() },
            properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
        ) {
            // The dialog content's view has a DialogWindowProvider as parent, which gives access
            // to the dialog window.
            val window = (LocalView.current.parent as? DialogWindowProvider)?.window
            // The preview draws its own backdrop, so the dialog window must not dim.
            SideEffect {
                window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                window?.setDimAmount(0f)
            }
            previewContent()
        }
    } else {
        previewContent()
    }
}

/**
 * Shows one image that can be pinch-zoomed, panned with a fling, and zoomed by double tap. Its
 * scale and offset combine with the outer transition and pull in one graphicsLayer. Its state is
 * reset whenever url changes, and it reports a PreviewPageState so the parent knows when the pager
 * or the pull-down may take the gesture.
 */
@Composable
private fun ZoomablePreviewImage(
    url: String,
    transitionProgress: Float,
    dragOffset: Offset,
    pullProgress: Float,
    onTap: () -> Unit,
    onStateChange: (PreviewPageState) -> Unit,
    modifier: Modifier = Modifier,
    placeholderMemoryCacheKey: String? = null,
    onLoaded: () -> Unit,
    imageAlpha: Float,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current.density
    var scale by remember(url) { mutableFloatStateOf(DefaultScale) }
    var offset by remember(url) { mutableStateOf(Offset.Zero) }
    var containerSize by remember(url) { mutableStateOf(IntSize.Zero) }
    var imageSize by remember(url) { mutableStateOf(IntSize.Zero) }
    var zoomJob by remember(url) { mutableStateOf<Job?>(null) }
    var flingJob by remember(url) { mutableStateOf<Job?>(null) }
    var atHorizontalEdge by remember(url) { mutableStateOf(false) }
    val velocityTracker = remember(url) { SmoothedVelocityTracker() }

    // How far the fitted image may move from the center at the given scale.
    fun maxOffset(targetScale: Float = scale): Offset {
        // Not zoomed, or sizes not yet known: the image may not move at all.
        if (targetScale <= DefaultScale ||
            containerSize.width == 0 || containerSize.height == 0 ||
            imageSize.width == 0 || imageSize.height == 0
        ) {
            return Offset.Zero
        }
        // The size ContentScale.Fit gives the image at scale 1. Example: container 1000x2000,
        // image 2000x1000 gives fitScale 0.5 and a fitted size of 1000x500. At scale 2.5, maxX =
        // (2500 - 1000) / 2 = 750, while maxY is (1250 - 2000) / 2, coerced to 0.
        val fitScale = min(
            containerSize.width.toFloat() / imageSize.width,
            containerSize.height.toFloat() / imageSize.height,
        )
        val fittedSize = Size(imageSize.width * fitScale, imageSize.height * fitScale)
        val maxX = ((fittedSize.width * targetScale - containerSize.width) / 2f).coerceAtLeast(0f)
        val maxY = ((fittedSize.height * targetScale - containerSize.height) / 2f).coerceAtLeast(0f)
        return Offset(maxX, maxY)
    }

    fun clampOffset(value: Offset, targetScale: Float = scale): Offset {
        if (targetScale <= DefaultScale) {
            return Offset.Zero
        }
        val bounds = maxOffset(targetScale)
        return Offset(
            value.x.coerceIn(-bounds.x, bounds.x),
            value.y.coerceIn(-bounds.y, bounds.y),
        )
    }

    fun pageState(): PreviewPageState {
        val bounds = maxOffset()
        // A zoomed image lets the pager scroll only after a pan has been turned away at a
        // horizontal edge.
        val canScrollPager = scale <= DefaultScale || atHorizontalEdge
        // Pull-down is allowed when the image is not zoomed, has no vertical room to pan, or
        // already sits at its lower bound (top edge showing). A 1 px tolerance covers rounding.
        val canPullDown = scale <= DefaultScale || bounds.y <= 1f || offset.y >= bounds.y - 1f
        return PreviewPageState(scale, canScrollPager, canPullDown)
    }

    // Stops any running zoom or fling first, so two animations never write scale and offset at
    // once. Then it interpolates both linearly from their current values.
    fun animateZoom(targetScale: Float, targetOffset: Offset) {
        zoomJob?.cancel()
        flingJob?.cancel()
        velocityTracker.reset()
        val startScale = scale
        val startOffset = offset
        zoomJob = scope.launch {
            animate(
                0f,
                1f,
                animationSpec = tween(ZoomDuration, easing = FastOutSlowInEasing),
            ) { value, _ ->
                scale = startScale + (targetScale - startScale) * value
                offset = startOffset + (targetOffset - startOffset) * value
            }
        }
    }

    // Each change in zoom, pan or sizes recomputes the page state and pushes it to the parent.
    LaunchedEffect(scale, offset, containerSize, imageSize) {
        onStateChange(pageState())
    }

    // atHorizontalEdge is not a key of the effect above, so its changes are reported here.
    LaunchedEffect(atHorizontalEdge) {
        onStateChange(pageState())
    }

    val transformState = rememberTransformableState { _, zoomChange, panChange, _ ->
        zoomJob?.cancel()
        flingJob?.cancel()
        // Pinch zoom is clamped to 1..5.
        val newScale = (scale * zoomChange).coerceIn(MinScale, MaxScale)
        // The pan is multiplied by the new scale before it is added to offset. Because the gesture
        // modifiers come after graphicsLayer, this appears to convert the scaled layer's pan into
        // the offset the layer translation uses.
        val scaledPan = panChange * newScale
        scale = newScale
        offset = clampOffset(offset + scaledPan, newScale)
        velocityTracker.addSample(scaledPan)
    }

    // Runs when a pinch or pan ends. Only a zoomed image flings, and only above 120 per second
    // scaled by density.
    LaunchedEffect(transformState.isTransformInProgress) {
        if (!transformState.isTransformInProgress && scale > DefaultScale) {
            var velocity = velocityTracker.consumeVelocity()
            if (velocity.getDistance() >= density * FlingVelocityThreshold) {
                flingJob?.cancel()
                flingJob = scope.launch {
                    // Moves the image frame by frame with a decaying velocity, kept inside its bounds.
                    var lastFrameNanos = withFrameNanos { it }
                    while (isActive && velocity.getDistance() > density * FlingStopVelocity) {
                        withFrameNanos { frameNanos ->
                            val elapsed = min((frameNanos - lastFrameNanos) / NanosPerSecond, MaxFrameSeconds)
                            lastFrameNanos = frameNanos
                            offset = clampOffset(offset + velocity * elapsed)
                            velocity *= exp(-FlingFriction * elapsed)
                        }
                    }
                }
            }
        }
    }

    // Loads the original size under its own memory cache key, so the full image does not share an
    // entry with smaller versions of the same URL. The caller's key lets a cached image show as
    // placeholder meanwhile.
    val request = remember(context, url, placeholderMemoryCacheKey) {
        ImageRequest.Builder(context)
            .data(url)
            .size(coil3.size.Size.ORIGINAL)
            .memoryCacheKey("$url#full-preview")
            .placeholderMemoryCacheKey(placeholderMemoryCacheKey)
            .build()
    }

    AsyncImage(
        model = request,
        contentDescription = null,
        modifier = modifier
            .fillMaxSize()
            .onSizeChanged { containerSize = it }
            .graphicsLayer {
                // At scale 1 with pullProgress 0.5, pullScale is 0.84. The layer scale moves from
                // EnterScale 0.9 at transition 0 to scale * pullScale at transition 1. Translation
                // and alpha scale with transition too, so during the exit the image drifts back to
                // the center while it shrinks and fades.
                val pullScale = 1f - pullProgress * PullDownScaleFactor
                val layerScale = (scale * pullScale - EnterScale) * transitionProgress + EnterScale
                scaleX = layerScale
                scaleY = layerScale
                val translation = offset * pullScale + dragOffset
                translationX = translation.x * transitionProgress
                translationY = translation.y * transitionProgress
                alpha = transitionProgress * imageAlpha
            }
            .pointerInput(url) {
                // A new touch stops a running fling and starts a fresh pan measurement.
                awaitEachGesture {
                    // requireUnconsumed = false so that every new touch is seen, even one another
                    // handler has already consumed.
                    awaitFirstDown(requireUnconsumed = false)
                    flingJob?.cancel()
                    velocityTracker.reset()
                    atHorizontalEdge = false
                }
            }
            .pointerInput(url) {
                detectTapGestures(
                    onDoubleTap = { position ->
                        if (scale > DefaultScale) {
                            animateZoom(DefaultScale, Offset.Zero)
                        } else {
                            // Zooming to 2.5 around the center moves a point by 1.5 times its
                            // distance from the center. Shifting by (center - tap) * 1.5 keeps the
                            // tapped point under the finger, e.g. a tap at x = 300 in a 1000 px
                            // width gives +300, and the result is then clamped.
                            val target = Offset(
                                (containerSize.width / 2f - position.x) * 1.5f,
                                (containerSize.height / 2f - position.y) * 1.5f,
                            )
                            animateZoom(DoubleTapScale, clampOffset(target, DoubleTapScale))
                        }
                    },
                    onTap = { onTap() },
                )
            }
            .transformable(
                state = transformState,
                canPan = canPan@{ pan ->
                    if (scale <= DefaultScale) return@canPan false
                    // A pan is turned away when it mostly pushes against a horizontal bound, so
                    // the pager can scroll. It is also turned away when it goes downward with the
                    // image already at its lower bound, so the pull-down can start.
                    val bounds = maxOffset()
                    val horizontalEdge = abs(pan.x) > abs(pan.y) &&
                        (pan.x < 0f && offset.x <= -bounds.x + 1f || pan.x > 0f && offset.x >= bounds.x - 1f)
                    val bottomEdge = pan.y > abs(pan.x) && offset.y >= bounds.y - 1f
                    atHorizontalEdge = horizontalEdge
                    !horizontalEdge && !bottomEdge
                },
                lockRotationOnZoomPan = true,
            ),
        contentScale = ContentScale.Fit,
        onLoading = { loading ->
            if (loading.painter != null) {
                // A placeholder painter counts as loaded, so the enter transition can start before
                // the full image arrives; onError counts too, so a failed load still opens the
                // preview.
                onLoaded()
            }
        },
        onSuccess = { success ->
            onLoaded()
            imageSize = IntSize(success.result.image.width, success.result.image.height)
        },
        onError = { onLoaded() },
    )
}

/**
 * Tracks a single-finger drag that starts mainly downward and reports its deltas, then the total
 * vertical distance and vertical velocity on release. Keyed by enabled, so the gesture loop
 * restarts whenever that flag flips.
 */
private fun Modifier.pullDownToDismiss(
    enabled: Boolean,
    onDragStart: () -> Unit,
    onDrag: (Offset) -> Unit,
    onDragEnd: (cancelled: Boolean, dragDistance: Float, velocity: Float) -> Unit,
): Modifier = pointerInput(enabled) {
    if (!enabled) return@pointerInput
    awaitEachGesture {
        val down = awaitFirstDown(requireUnconsumed = false)
        val tracker = VelocityTracker()
        tracker.addPosition(down.uptimeMillis, down.position)
        var totalDrag = Offset.Zero
        var dragging = false
        var cancelled = false
        while (true) {
            val event = awaitPointerEvent()
            val change = event.changes.firstOrNull { it.id == down.id }
            // The gesture ends when the first finger lifts or its change is missing.
            if (change == null || !change.pressed) break
            // A second finger ends the gesture as cancelled, which settles the image back instead
            // of closing.
            if (event.changes.count { it.pressed } > 1) {
                cancelled = true
                break
            }
            val delta = change.positionChange()
            totalDrag += delta
            tracker.addPosition(change.uptimeMillis, change.position)
            if (!dragging) {
                // Only a mainly downward movement past the touch slop starts the pull.
                if (abs(totalDrag.x) > viewConfiguration.touchSlop && abs(totalDrag.x) > totalDrag.y) break
                if (totalDrag.y <= viewConfiguration.touchSlop || abs(totalDrag.x) > totalDrag.y) continue
                // Once dragging starts, only each event's own delta goes to onDrag; the movement
                // within the slop is not replayed.
                dragging = true
                onDragStart()
            }
            onDrag(delta)
            // Consumed so the pager and the image do not also react to the pull.
            change.consume()
        }
        if (dragging) {
            // onDragEnd runs only for gestures that became a pull.
            onDragEnd(cancelled, totalDrag.y, tracker.calculateVelocity().y)
        }
    }
}

private const val MinScale = 1f
private const val DefaultScale = 1f
private const val DoubleTapScale = 2.5f
private const val MaxScale = 5f
private const val EnterScale = 0.9f
private const val PullDownScaleFactor = 0.32f
private const val PullDownBackdropFactor = 0.82f
/**
 * Fraction of the container height a pull must reach to close on release.
 */
private const val DismissDistanceFraction = 0.15f
/**
 * Fraction of the container height over which pullProgress goes from 0 to 1.
 */
private const val PullProgressHeightFraction = 0.5f
private const val PullDownVelocity = 1200f
private const val FlingVelocityThreshold = 120f
private const val FlingStopVelocity = 12f
private const val FlingFriction = 5.2f
private const val MaxFrameSeconds = 0.032f
private const val NanosPerSecond = 1_000_000_000f
/**
 * transition must reach this before closing or pulling is allowed.
 */
private const val FullyVisiblePage = 0.99f
/**
 * Durations below are in milliseconds.
 */
private const val TransitionDuration = 220
private const val FadeOutDuration = 220
private const val SettleDuration = 220
private const val ZoomDuration = 220
private const val CloseAnimationDuration = 260
private val IndicatorDotSize = 7.dp
private val IndicatorSpacing = 10.dp
private val IndicatorBottomPadding = 28.dp
private val IndicatorInactiveColor = Color(0xFF6A6A6A)
