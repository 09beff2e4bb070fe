/*
 * Result holding a numeric code and a required TenjinResultData payload.
 */
package uts.sdk.modules.snUtsTenjin

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class TenjinResult(
	@JsonNotNull
	var code: Number,
	@JsonNotNull
	var data: TenjinResultData
) : UTSObject()
