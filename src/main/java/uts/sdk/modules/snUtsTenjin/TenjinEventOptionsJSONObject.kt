/*
 * JSON-object form of the event options; reading eventName before it is assigned throws.
 */
package uts.sdk.modules.snUtsTenjin

import io.dcloud.uts.UTSJSONObject

open class TenjinEventOptionsJSONObject : UTSJSONObject() {
	open lateinit var eventName: String
	open var eventValue: Number? = null
}
