/*
 * Typed init options: a required apiKey, plus optional store, subversion and customer user ID
 * fields that each default to null.
 */
package uts.sdk.modules.snUtsTenjin

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class TenjinInitOptions(
	@JsonNotNull
	var apiKey: String,
	open var appStore: String? = null,
	open var appSubversion: Number? = null,
	open var customerUserId: String? = null
) : UTSObject()
