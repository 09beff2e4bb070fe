// Stand-in for the JPush SDK (cn.jpush.android), which is not served: the SDK's core service.
package cn.jpush.android.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class JCommonService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
