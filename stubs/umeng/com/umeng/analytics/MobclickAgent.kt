// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): the served library does
// not load under Robolectric. It keeps the page collection mode it is given.
package com.umeng.analytics

object MobclickAgent {
    enum class PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    var pageMode: PageMode? = null
        private set

    @JvmStatic
    fun setPageCollectionMode(mode: PageMode) {
        pageMode = mode
    }
}
