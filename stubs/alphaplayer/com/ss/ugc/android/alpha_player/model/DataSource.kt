// Stand-in for the alpha-video player's data source (com.ss.ugc.android.alpha_player.model.DataSource): a base
// folder, one video file per orientation with its scale mode, and looping.
package com.ss.ugc.android.alpha_player.model

import java.io.File

class DataSource {
    var baseDir: String = ""
        private set
    var portraitPath: String = ""
        private set
    var landscapePath: String = ""
        private set
    var looping: Boolean = false
        private set

    fun setBaseDir(baseDir: String): DataSource = apply { this.baseDir = baseDir }

    fun setPortraitPath(path: String, scaleType: Int): DataSource = apply { portraitPath = path }

    fun setLandscapePath(path: String, scaleType: Int): DataSource = apply { landscapePath = path }

    fun setLooping(looping: Boolean): DataSource = apply { this.looping = looping }

    fun getFile(portrait: Boolean): File = File(baseDir, if (portrait) portraitPath else landscapePath)

    fun isValid(): Boolean = portraitPath.isNotEmpty() && landscapePath.isNotEmpty()
}
