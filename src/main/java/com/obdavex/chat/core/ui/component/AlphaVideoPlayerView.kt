/*
 * Wraps an alpha-channel video player controller in a FrameLayout that plays one file and reports
 * at most one outcome. The init block builds the controller with a GL texture view and registers
 * this view as both its action and monitor listener. playMergedFile checks the file, builds a
 * DataSource and passes it to tryPlay, which starts playback or retries on a timer. End and error
 * events are posted to the view's queue and go through finishOnce, which sets the shared finished
 * flag, releases the controller and then calls onFinished or onError.
 */
package com.obdavex.chat.core.ui.component

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.ss.ugc.android.alpha_player.IMonitor
import com.ss.ugc.android.alpha_player.IPlayerAction
import com.ss.ugc.android.alpha_player.controller.PlayerController
import com.ss.ugc.android.alpha_player.model.AlphaVideoViewType
import com.ss.ugc.android.alpha_player.model.Configuration
import com.ss.ugc.android.alpha_player.model.DataSource
import com.ss.ugc.android.alpha_player.model.ScaleType
import java.io.File

/**
 * 透明视频播放封装
 *
 * 使用 [AlphaVideoViewType.GL_TEXTURE_VIEW] 渲染，保证透明背景。
 * 播放结束时回调 [onFinished]，文件无效或播放出错时回调 [onError]，两者合计只触发一次，
 * 回调前先释放播放器，避免释放后再次调用播放器。
 */
@SuppressLint("ViewConstructor")
internal class AlphaVideoPlayerView(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    private val onFinished: () -> Unit,
    private val onError: () -> Unit,
) : FrameLayout(context), IPlayerAction, IMonitor {

    /**
     * Set to null by releasePlayer; each later use is null-checked, so a released view either does
     * nothing or ends in onError.
     */
    private var player: PlayerController? = null
    /**
     * Guards attachAlphaView so a second window attach does not attach again, and lets
     * releasePlayer detach only when an attach happened.
     */
    private var attached = false
    private var finished = false
    /**
     * Kept so releasePlayer can cancel a queued retry with removeCallbacks.
     */
    private var retryRunnable: Runnable? = null

    init {
        val config = Configuration(context, lifecycleOwner)
        config.alphaVideoViewType = AlphaVideoViewType.GL_TEXTURE_VIEW
        player = PlayerController.get(config).apply {
            setPlayerAction(this@AlphaVideoPlayerView)
            setMonitor(this@AlphaVideoPlayerView)
        }
    }

    /**
     * 播放视频文件。
     *
     * 播放器未就绪时定时重试；文件无效、数据源无效或重试次数用尽时回调一次 [onError]。
     */
    fun playMergedFile(file: File) {
        // A missing path, a directory or a zero-length file fails at once without touching the
        // player.
        if (!file.isFile || file.length() <= 0L) {
            finishWithError()
            return
        }
        val builder = DataSource()
            .setBaseDir(file.parentFile?.absolutePath.orEmpty())
            .setPortraitPath(file.name, playerPoolSize)
            .setLandscapePath(file.name, loopCount)
        if (!builder.isValid()) {
            finishWithError()
            return
        }
        tryPlay(builder)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!attached) {
            player?.attachAlphaView(this)
            attached = true
        }
    }

    override fun onDetachedFromWindow() {
        releasePlayer()
        super.onDetachedFromWindow()
    }

    override fun endAction() {
        // 播放完成
        post { finishOnce(onFinished) }
    }

    override fun startAction() {
    }

    override fun onVideoSizeChanged(width: Int, height: Int, scaleType: ScaleType) {
        // 渲染尺寸变化，无需处理。
    }

    override fun monitor(
        isSuccess: Boolean,
        playType: String,
        errorCode: Int,
        subCode: Int,
        errorInfo: String,
    ) {
        // 播放失败或带有错误信息时按错误处理。
        if (!isSuccess || !TextUtils.isEmpty(errorInfo)) {
            // Posting moves the error onto the view's queue, where the finished flag in finishOnce
            // blocks any second callback.
            post { finishWithError() }
        }
    }

    /** 单次结束回调，主线程执行。 */
    private fun finishOnce(callback: () -> Unit) {
        if (finished) return
        finished = true
        releasePlayer()
        callback()
    }

    /** 播放失败回调，主线程执行。*/
    private fun finishWithError() {
        finishOnce(onError)
    }

    /** 释放播放器，用于播放结束、播放失败和视图移除时。 */
    fun releasePlayer() {
        // Cancelling the queued retry first stops a later tryPlay from running against a
        // controller that is being released.
        retryRunnable?.let { removeCallbacks(it) }
        retryRunnable = null
        player?.let { if (attached) it.detachAlphaView(this) }
        attached = false
        player?.release()
        player = null
    }

    /** 带重试提交播放任务，主线程执行。 */
    private fun tryPlay(builder: DataSource, attempt: Int = 0) {
        if (finished) return
        val current = player ?: run {
            finishWithError()
            return
        }
        // Any state other than RELEASED starts playback at once; only RELEASED leads to a delayed
        // retry.
        if (current.state != PlayerController.State.RELEASED) {
            retryRunnable = null
            current.start(builder)
            return
        }
        // With a limit of 100 and a 50 ms delay, the view waits about 5 seconds (100 × 50 ms)
        // before giving up with onError.
        if (attempt >= MAX_RETRY_ATTEMPTS) {
            retryRunnable = null
            finishWithError()
            return
        }
        val runnable = Runnable { tryPlay(builder, attempt + 1) }
        retryRunnable = runnable
        postDelayed(runnable, RETRY_DELAY_MS)
    }

    private companion object {
        const val playerPoolSize = 8
        const val loopCount = 2
        const val MAX_RETRY_ATTEMPTS = 100
        const val RETRY_DELAY_MS = 50L
    }
}
