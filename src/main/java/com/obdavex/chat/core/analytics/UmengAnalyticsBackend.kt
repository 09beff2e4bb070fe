/*
 * Adapts the Umeng SDK to AnalyticsBackend. preInitialize disables logging and pre-initializes
 * with the app key and channel, and initialize submits policy consent as granted and then starts
 * the SDK with the same key and channel.
 */
package com.obdavex.chat.core.analytics

import analytics.AnalyticsBackend
import android.content.Context
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

class UmengAnalyticsBackend(context: Context) : AnalyticsBackend {
    private val applicationContext = context.applicationContext

    override fun initialize() {
        // Consent is recorded as granted before init runs.
        UMConfigure.submitPolicyGrantResult(applicationContext, true)
        UMConfigure.init(
            applicationContext,
            "YOUR_UMENG_APP_KEY",
            "gn-xiaomi",
            UMConfigure.DEVICE_TYPE_PHONE,
            null,
        )
        // In AUTO mode the SDK collects page views itself.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

    override fun preInitialize() {
        check("YOUR_UMENG_APP_KEY".isNotBlank()) { "Umeng AppKey is not configured" }
        UMConfigure.setLogEnabled(false)
        UMConfigure.preInit(
            applicationContext,
            "YOUR_UMENG_APP_KEY",
            "gn-xiaomi",
        )
    }
}
