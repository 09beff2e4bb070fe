// Stand-in for the Umeng common SDK (com.umeng.commonsdk.UMConfigure): the served library does not
// load under Robolectric (its classes fail bytecode verification). It keeps what the SDK is told:
// pre-initialization, the user's privacy grant and the full start; nothing is sent anywhere.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    var logEnabled = false
        private set
    var preInitializedKey: String? = null
        private set
    var policyGranted = false
        private set
    var initializedKey: String? = null
        private set

    @JvmStatic
    fun setLogEnabled(enabled: Boolean) {
        logEnabled = enabled
    }

    @JvmStatic
    fun preInit(context: Context, appKey: String, channel: String) {
        preInitializedKey = appKey
    }

    @JvmStatic
    fun submitPolicyGrantResult(context: Context, granted: Boolean) {
        policyGranted = granted
    }

    /** As the SDK does, a start without the privacy grant is ignored. */
    @JvmStatic
    fun init(context: Context, appKey: String, channel: String, deviceType: Int, pushSecret: String?) {
        if (policyGranted) initializedKey = appKey
    }
}
