// Stand-in for the Tenjin attribution SDK (com.tenjin.android.TenjinSDK), which no registry serves. It keeps,
// in order, what the SDK would report to the attribution server (connect, events, transactions) in `sent`,
// and an analytics installation id made once per install.
package com.tenjin.android

import android.content.Context
import java.util.UUID

class TenjinSDK private constructor(private val context: Context, val apiKey: String) {

    @Suppress("EnumEntryName")
    enum class AppStoreType { other, googleplay, amazon }

    var appStore: AppStoreType = AppStoreType.other
        private set
    var appSubversion: Int? = null
        private set
    var customerUserId: String? = null
        private set

    private val reports = ArrayList<String>()
    val sent: List<String>
        get() = synchronized(reports) { ArrayList(reports) }

    private fun report(entry: String) = synchronized(reports) { reports.add(entry) }

    fun setAppStore(type: AppStoreType) {
        appStore = type
    }

    fun appendAppSubversion(subversion: Int) {
        appSubversion = subversion
    }

    fun setCustomerUserId(userId: String) {
        customerUserId = userId
    }

    fun connect() = report("connect")

    fun eventWithName(name: String) = report("event $name")

    fun eventWithNameAndValue(name: String, value: Int) = report("event $name=$value")

    fun transaction(productId: String, currencyCode: String, quantity: Int, unitPrice: Double, purchaseData: String?, dataSignature: String?) =
        report("transaction $productId $currencyCode $quantity x $unitPrice")

    fun getAnalyticsInstallationId(): String? {
        val prefs = context.getSharedPreferences("tenjin", Context.MODE_PRIVATE)
        return prefs.getString("analytics_installation_id", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("analytics_installation_id", it).apply() }
    }

    companion object {
        private var instance: TenjinSDK? = null

        /** One instance per process; a different key makes a new one. */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, apiKey: String): TenjinSDK? {
            val current = instance
            if (current != null && current.apiKey == apiKey) return current
            return TenjinSDK(context.applicationContext, apiKey).also { instance = it }
        }
    }
}
