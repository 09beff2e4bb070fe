// Stand-in for the WeChat Open SDK's entry point (com.tencent.mm.opensdk.openapi.WXAPIFactory): the
// served SDK's API implementation fails bytecode verification on a JVM, while its request and
// response classes load and are used as they are. The device has no WeChat app: registration is
// local, nothing can be sent (a login or payment never completes), and the WeChat app's reply
// reaches handleIntent as the intent's extras, the response's own bundle.
package com.tencent.mm.opensdk.openapi

import android.content.Context
import android.content.Intent
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.utils.ILog

object WXAPIFactory {
    @JvmStatic
    @JvmOverloads
    fun createWXAPI(context: Context, appId: String?, checkSignature: Boolean = false): IWXAPI = StandInWXAPI()

    private class StandInWXAPI : IWXAPI {
        override fun registerApp(appId: String?) = !appId.isNullOrBlank()
        override fun registerApp(appId: String?, flags: Long) = registerApp(appId)
        override fun unregisterApp() = Unit
        override fun isWXAppInstalled() = false
        override fun getWXAppSupportAPI() = 0
        override fun openWXApp() = false
        override fun sendReq(request: BaseReq?) = false
        override fun sendReq(request: BaseReq?, callback: SendReqCallback?): Boolean {
            callback?.onSendFinish(false)
            return false
        }
        override fun sendResp(response: BaseResp?) = false
        override fun detach() = Unit
        override fun setLogImpl(log: ILog?) = Unit

        override fun handleIntent(intent: Intent?, handler: IWXAPIEventHandler?): Boolean {
            val extras = intent?.extras ?: return false
            val response: BaseResp = when (extras.getInt(COMMAND_TYPE_KEY)) {
                ConstantsAPI.COMMAND_SENDAUTH -> SendAuth.Resp(extras)
                ConstantsAPI.COMMAND_PAY_BY_WX -> PayResp(extras)
                else -> return false
            }
            handler?.onResp(response)
            return true
        }
    }

    private const val COMMAND_TYPE_KEY = "_wxapi_command_type"
}
