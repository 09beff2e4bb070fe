/*
 * Holds one orientation's video file path and numeric align value.
 */
package uts.sdk.modules.snAlphaPlayer

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class ConfigItem constructor(
  @JsonNotNull
  open var path: String,
  @JsonNotNull
  open var align: Number
) : UTSObject()
