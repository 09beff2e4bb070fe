/*
 * Detection result returned to scripts: code, msg and data are required, while token and
 * authVideoPath are optional.
 */
package uts.sdk.modules.telroniaLiveness

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class DetectResultUTS (
  @JsonNotNull
  var code: String,
  @JsonNotNull
  var msg: String,
  @JsonNotNull
  var `data`: String,
  var token: String? = null,
  var authVideoPath: String? = null
) : UTSObject()
