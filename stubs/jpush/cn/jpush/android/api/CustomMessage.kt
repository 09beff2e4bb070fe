// Stand-in for the JPush SDK (cn.jpush.android), which is not served: a custom (data) message.
package cn.jpush.android.api

class CustomMessage {
    @JvmField var messageId: String? = null
    @JvmField var title: String? = null
    @JvmField var message: String? = null
    @JvmField var extra: String? = null
}
