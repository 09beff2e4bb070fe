/*
 * JSON-object variant of PlayerConfig; its lateinit fields throw if read unset.
 */
package uts.sdk.modules.snAlphaPlayer

import io.dcloud.uts.UTSJSONObject

open class PlayerConfigJSONObject : UTSJSONObject() {
   open lateinit var portrait: ConfigItem 
   open lateinit var landscape: ConfigItem 
}
