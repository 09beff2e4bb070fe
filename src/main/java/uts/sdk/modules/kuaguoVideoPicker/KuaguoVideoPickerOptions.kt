/*
 * Options given when the picker is opened: an optional selection limit and optional text
 * overrides, both null unless passed to the constructor.
 */
package uts.sdk.modules.kuaguoVideoPicker

import io.dcloud.uts.UTSObject

open class KuaguoVideoPickerOptions : UTSObject {
  // 允许选择的最大视频数量。
  var maxCount : Number?;
  // 弹窗文案覆盖对象。
  var texts : KuaguoVideoPickerTexts?;

  @Suppress("UNCHECKED_CAST")
  constructor(maxCount : Number? = null, texts : KuaguoVideoPickerTexts? = null) : super() {
    this.maxCount = maxCount;
    this.texts = texts;
  }
}
