/*
 * Typed event options: a required event name and an optional numeric value that defaults to null.
 */
package uts.sdk.modules.snUtsTenjin

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class TenjinEventOptions(
	@JsonNotNull
	var eventName: String,
	open var eventValue: Number? = null
) : UTSObject()
