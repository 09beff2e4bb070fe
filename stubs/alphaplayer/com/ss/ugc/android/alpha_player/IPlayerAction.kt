// Stand-in for the alpha-video player's playback callbacks (com.ss.ugc.android.alpha_player.IPlayerAction).
package com.ss.ugc.android.alpha_player

import com.ss.ugc.android.alpha_player.model.ScaleType

interface IPlayerAction {
    fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int, scaleType: ScaleType)
    fun startAction()
    fun endAction()
}
