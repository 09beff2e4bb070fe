/*
 * Pairs the portrait and landscape entries that PlayerView.start reads together.
 */
package uts.sdk.modules.snAlphaPlayer

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class PlayerConfig constructor(
  @JsonNotNull
  open var portrait: ConfigItem,
  @JsonNotNull
  open var landscape: ConfigItem
) : UTSObject()
