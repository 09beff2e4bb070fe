/*
 * JSON-object form of the same options, with the same two nullable fields starting as null.
 */
package uts.sdk.modules.kuaguoVideoPicker

import io.dcloud.uts.UTSJSONObject

open class KuaguoVideoPickerOptionsJSONObject : UTSJSONObject() {
  open var maxCount : Number? = null
  open var texts : KuaguoVideoPickerTexts? = null
}
