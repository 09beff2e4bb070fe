// Stand-in for the JPush SDK (cn.jpush.android), which is not served. init gives this device a
// registration id and reports it to the app's receiver, as the SDK does once it has registered;
// nothing is sent anywhere.
package cn.jpush.android.api

import android.content.Context
import android.content.Intent
import cn.jpush.android.service.JPushMessageReceiver

object JPushInterface {
    private var registrationId = ""

    @JvmStatic
    fun setDebugMode(debug: Boolean) = Unit

    @JvmStatic
    fun init(context: Context) {
        if (registrationId.isNotEmpty()) return
        registrationId = "standin-" + context.packageName.hashCode().toUInt().toString(16)
        context.sendBroadcast(
            Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(context.packageName)
                .putExtra(JPushMessageReceiver.EXTRA_KIND, JPushMessageReceiver.KIND_REGISTER)
                .putExtra(JPushMessageReceiver.EXTRA_REGISTRATION_ID, registrationId),
        )
    }

    @JvmStatic
    fun getRegistrationID(context: Context): String = registrationId
}
