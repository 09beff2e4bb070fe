// Stand-in for the WeChat Open SDK's login request and reply (com.tencent.mm.opensdk.modelmsg.SendAuth):
// the served classes fail bytecode verification on a JVM. A reply travels in a bundle under the
// command type and its own keys, as the SDK's replies do.
package com.tencent.mm.opensdk.modelmsg

import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp

class SendAuth private constructor() {
    class Req : BaseReq() {
        @JvmField var scope: String? = null
        @JvmField var state: String? = null

        override fun getType() = ConstantsAPI.COMMAND_SENDAUTH

        override fun checkArgs() = !scope.isNullOrBlank()
    }

    class Resp() : BaseResp() {
        @JvmField var code: String = ""
        @JvmField var state: String? = null

        constructor(bundle: Bundle) : this() {
            fromBundle(bundle)
        }

        override fun getType() = ConstantsAPI.COMMAND_SENDAUTH

        override fun checkArgs() = true

        override fun toBundle(bundle: Bundle) {
            super.toBundle(bundle)
            bundle.putString("_wxapi_sendauth_resp_token", code)
            bundle.putString("_wxapi_sendauth_resp_state", state)
        }

        override fun fromBundle(bundle: Bundle) {
            super.fromBundle(bundle)
            code = bundle.getString("_wxapi_sendauth_resp_token").orEmpty()
            state = bundle.getString("_wxapi_sendauth_resp_state")
        }
    }
}
