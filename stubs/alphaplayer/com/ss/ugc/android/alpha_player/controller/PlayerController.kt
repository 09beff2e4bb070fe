// Stand-in for the alpha-video player (com.ss.ugc.android.alpha_player.controller.PlayerController), which no
// registry serves and whose GL video view can't run here. It checks the file for the current orientation,
// reports a missing one through the monitor and ends, and otherwise keeps the playing / paused / stopped
// state that start, pause, resume and stop set, with the start and end callbacks.
package com.ss.ugc.android.alpha_player.controller

import android.content.res.Configuration as AndroidConfiguration
import android.view.View
import android.view.ViewGroup
import com.ss.ugc.android.alpha_player.IMonitor
import com.ss.ugc.android.alpha_player.IPlayerAction
import com.ss.ugc.android.alpha_player.model.Configuration
import com.ss.ugc.android.alpha_player.model.DataSource

class PlayerController private constructor(private val configuration: Configuration) {

    enum class State { IDLE, PLAYING, PAUSED, STOPPED, RELEASED }

    var state: State = State.IDLE
        private set

    private var action: IPlayerAction? = null
    private var monitor: IMonitor? = null
    private val alphaView = View(configuration.context)

    fun setPlayerAction(action: IPlayerAction) {
        this.action = action
    }

    fun setMonitor(monitor: IMonitor) {
        this.monitor = monitor
    }

    fun start(dataSource: DataSource) {
        val portrait = configuration.context.resources.configuration.orientation != AndroidConfiguration.ORIENTATION_LANDSCAPE
        val file = dataSource.getFile(portrait)
        if (!file.isFile) {
            monitor?.monitor(false, "start", 0, 0, "dataPath is empty or file does not exist: " + file.path)
            action?.endAction()
            return
        }
        state = State.PLAYING
        monitor?.monitor(true, "start", 0, 0, "")
        action?.startAction()
    }

    fun pause() {
        if (state == State.PLAYING) state = State.PAUSED
    }

    fun resume() {
        if (state == State.PAUSED) state = State.PLAYING
    }

    fun stop() {
        if (state == State.PLAYING || state == State.PAUSED) state = State.STOPPED
    }

    fun attachAlphaView(parent: ViewGroup) {
        if (alphaView.parent == null) parent.addView(alphaView)
    }

    fun detachAlphaView(parent: ViewGroup) {
        parent.removeView(alphaView)
    }

    fun release() {
        state = State.RELEASED
    }

    companion object {
        @JvmStatic
        fun get(configuration: Configuration): PlayerController = PlayerController(configuration)
    }
}
