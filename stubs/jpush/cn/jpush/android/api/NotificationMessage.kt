// Stand-in for the JPush SDK (cn.jpush.android), which is not served: a shown notification.
package cn.jpush.android.api

class NotificationMessage {
    @JvmField var msgId: String? = null
    @JvmField var notificationTitle: String? = null
    @JvmField var notificationContent: String? = null
    @JvmField var notificationExtras: String? = null
}
