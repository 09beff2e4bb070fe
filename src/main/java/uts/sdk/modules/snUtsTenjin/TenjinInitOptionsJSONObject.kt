/*
 * JSON-object form of the init options; reading apiKey before it is assigned throws, while the
 * other fields start as null.
 */
package uts.sdk.modules.snUtsTenjin

import io.dcloud.uts.UTSJSONObject

open class TenjinInitOptionsJSONObject : UTSJSONObject() {
	open lateinit var apiKey: String
	open var appStore: String? = null
	open var appSubversion: Number? = null
	open var customerUserId: String? = null
}
