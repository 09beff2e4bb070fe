/*
 * Keeps the WeChat app id last used for a payment in a private shared-preferences file, so a later
 * step can read it back through the one singleton instance.
 */
package app.wechatpay

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppIdStore @Inject constructor(
    @ApplicationContext context: Context,
) {
    companion object {
        private const val PREFS_NAME = "wechat_payment"
        private const val ACTIVE_APP_ID_KEY = "active_app_id"
    }

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * A missing key gives an empty string, never null.
     */
    fun getActiveAppId(): String = prefs.getString(ACTIVE_APP_ID_KEY, null).orEmpty()

    fun setActiveAppId(appId: String) {
        prefs.edit().putString(ACTIVE_APP_ID_KEY, appId).apply()
    }
}
