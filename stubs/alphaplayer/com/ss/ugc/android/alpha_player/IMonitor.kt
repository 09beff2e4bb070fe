// Stand-in for the alpha-video player's result reports (com.ss.ugc.android.alpha_player.IMonitor).
package com.ss.ugc.android.alpha_player

interface IMonitor {
    fun monitor(result: Boolean, playType: String, what: Int, extra: Int, errorInfo: String)
}
