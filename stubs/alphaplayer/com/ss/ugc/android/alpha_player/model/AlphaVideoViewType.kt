// Stand-in for the alpha-video player's render views (com.ss.ugc.android.alpha_player.model.AlphaVideoViewType).
package com.ss.ugc.android.alpha_player.model

enum class AlphaVideoViewType { GL_SURFACE_VIEW, GL_TEXTURE_VIEW }
