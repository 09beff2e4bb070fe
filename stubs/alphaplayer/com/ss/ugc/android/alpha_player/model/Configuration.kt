// Stand-in for the alpha-video player's set-up (com.ss.ugc.android.alpha_player.model.Configuration).
package com.ss.ugc.android.alpha_player.model

import android.content.Context
import androidx.lifecycle.LifecycleOwner

class Configuration(val context: Context, val lifecycleOwner: LifecycleOwner) {
    var alphaVideoViewType: AlphaVideoViewType = AlphaVideoViewType.GL_SURFACE_VIEW
}
