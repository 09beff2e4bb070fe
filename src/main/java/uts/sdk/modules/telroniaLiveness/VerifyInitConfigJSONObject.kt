/*
 * Script-side init options that authInitByJs copies field by field into VerifyInitConfig.
 */
package uts.sdk.modules.telroniaLiveness

import io.dcloud.uts.UTSJSONObject

open class VerifyInitConfigJSONObject : UTSJSONObject() {
    /**
     * If this is never set, reading it throws, and authInitByJs then resolves an EXCEPTION result.
     */
    lateinit var livingType: Number
    var language: String? = null
    var forcePortrait: Boolean? = null
    var isRecordVideo: Boolean? = null
}
