// Stand-in for the alpha-video player's scale modes (com.ss.ugc.android.alpha_player.model.ScaleType); the
// data source carries the mode as its index.
package com.ss.ugc.android.alpha_player.model

enum class ScaleType
