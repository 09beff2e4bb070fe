/*
 * Result payload: a required message string and an untyped extra value that defaults to null.
 */
package uts.sdk.modules.snUtsTenjin

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class TenjinResultData(
	@JsonNotNull
	var msg: String,
	open var extra: Any? = null
) : UTSObject()
