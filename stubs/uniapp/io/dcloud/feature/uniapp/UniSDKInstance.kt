// Stand-in for the uni-app host's page instance (io.dcloud.feature.uniapp.UniSDKInstance): the page's
// Android context, and where its components' events go.
package io.dcloud.feature.uniapp

import android.content.Context

open class UniSDKInstance(
    val context: Context,
    private val onEvent: (event: String, params: Any?) -> Unit = { _, _ -> }
) {
    fun fireEvent(event: String, params: Any?) {
        onEvent(event, params)
    }
}
