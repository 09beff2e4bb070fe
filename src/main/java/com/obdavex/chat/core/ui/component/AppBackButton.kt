/*
 * Draws a left-pointing chevron inside an IconButton and wraps the caller's click handler with
 * guards. AppBackButton remembers the shared click state (last accepted time and a pending-dismiss
 * flag) and hands it to onBackClicked, which builds the actual handler. That handler ignores
 * clicks unless the lifecycle is RESUMED and the double-tap timeout has passed since the last
 * accepted click. With the keyboard hidden it calls onClick at once; otherwise a coroutine clears
 * focus, hides the keyboard, waits one frame and then calls onClick if the lifecycle is still
 * resumed.
 */
package com.obdavex.chat.core.ui.component

import android.os.SystemClock
import android.view.ViewConfiguration
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.obdavex.chat.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Fades the whole button when disabled, on top of the disabled state IconButton itself receives.
 */
const val BackButtonDisabledAlpha = 0.45f

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AppBackButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    tint: Color = Color(0xFF222222)
) {
    val backText = stringResource(R.string.back)
    val focusManager = LocalFocusManager.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val keyboard = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()
    // The coroutine reads this after waiting a frame, so it calls an onClick supplied by a
    // recomposition during that wait rather than the one captured at click time.
    val latestOnClick = rememberUpdatedState(onClick)
    // Read during composition and captured by value, so the handler branches on the IME state of
    // the last recomposition.
    val isImeVisible = WindowInsets.isImeVisible
    val minClickIntervalMs = ViewConfiguration.getDoubleTapTimeout().toLong()
    // Starting one interval before zero lets the first click through: with a 300 ms interval, now
    // - (-300) is at least 300 for any uptime.
    val lastClickAtMs = remember { mutableLongStateOf(0L - minClickIntervalMs) }
    // True while a dismiss-then-navigate coroutine is pending, so repeated clicks cannot launch a
    // second one.
    val isDismissClicking = remember { mutableStateOf(false) }
    val onClickAction = onBackClicked(
        minClickIntervalMs = minClickIntervalMs,
        isImeVisible = isImeVisible,
        scope = scope,
        lifecycleOwner = lifecycleOwner,
        lastClickAtMs = lastClickAtMs,
        isDismissClicking = isDismissClicking,
        focusManager = focusManager,
        keyboard = keyboard,
        latestOnClick = latestOnClick
    )
    IconButton(
        onClick = onClickAction,
        modifier = modifier
            .alpha(if (enabled) 1f else BackButtonDisabledAlpha)
            .size(48.dp),
        enabled = enabled
    ) {
        BackButtonContent(
            backText = backText,
            tint = tint
        )
    }
}

@Composable
private fun onBackClicked(
    minClickIntervalMs: Long,
    isImeVisible: Boolean,
    scope: CoroutineScope,
    lifecycleOwner: LifecycleOwner,
    lastClickAtMs: MutableLongState,
    isDismissClicking: MutableState<Boolean>,
    focusManager: FocusManager,
    keyboard: SoftwareKeyboardController?,
    latestOnClick: State<() -> Unit>
): () -> Unit = {
    if (isResumed(lifecycleOwner)) {
        val now = SystemClock.uptimeMillis()
        // With the last accepted click at 1000 and a 300 ms interval, a click at 1200 (gap 200) is
        // dropped and one at 1300 is accepted.
        if (now - lastClickAtMs.longValue >= minClickIntervalMs) {
            // The timestamp is updated before the pending check below, so a click ignored because
            // a dismiss is in flight still restarts the interval.
            lastClickAtMs.longValue = now
            if (!isImeVisible) {
                readOnClick(latestOnClick).invoke()
            } else {
                if (!isDismissClicking.value) {
                    isDismissClicking.value = true
                    scope.launch {
                        try {
                            // Hide the keyboard first and wait one frame before navigating back.
                            focusManager.clearFocus(force = true)
                            keyboard?.hide()
                            // An empty block just suspends until the next frame, giving the
                            // keyboard hide a frame before navigation runs.
                            withFrameMillis { }
                            // The lifecycle can leave RESUMED during the frame wait; in that case
                            // onClick is skipped, not deferred.
                            if (isLifecycleResumed(lifecycleOwner)) {
                                readOnClick(latestOnClick).invoke()
                            }
                        } finally {
                            // Runs on exceptions and on scope cancellation too, so the flag cannot
                            // stay true and block every later click.
                            resetClickPending(isDismissClicking, false)
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun BackButtonContent(
    backText: String,
    tint: Color
) {
    Canvas(
        modifier = Modifier
            .size(24.dp)
            .semantics(mergeDescendants = false) { contentDescription = backText }
    ) {
        val path = Path().apply {
            // Points are fractions of the canvas, so on 24 dp the tip sits at 34% of the width and
            // the arms end at 66%, 20% and 80% down.
            moveTo(size.width * 0.66f, size.height * 0.20f)
            lineTo(size.width * 0.34f, size.height * 0.50f)
            lineTo(size.width * 0.66f, size.height * 0.80f)
        }
        drawPath(
            path = path,
            color = tint,
            style = Stroke(
                width = 2.dp.toPx(),
                cap = StrokeCap.Round,
                join = StrokeJoin.Round
            )
        )
    }
}

/**
 * Only RESUMED passes; STARTED or any lower state rejects the click.
 */
private fun isResumed(lifecycleOwner: LifecycleOwner): Boolean =
    lifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED

private fun isLifecycleResumed(lifecycleOwner: LifecycleOwner): Boolean =
    isResumed(lifecycleOwner)

/**
 * Reads the state at call time, so the newest onClick is invoked.
 */
private fun readOnClick(latestOnClick: State<() -> Unit>): () -> Unit = latestOnClick.value

private fun resetClickPending(isDismissClicking: MutableState<Boolean>, value: Boolean) {
    isDismissClicking.value = value
}
