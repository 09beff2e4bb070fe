/*
 * Optional overrides for each string in the picker dialog. Every field is nullable and defaults to
 * null, which makes this the loose counterpart of PickerTextSet, whose same-named fields are all
 * required.
 */
package uts.sdk.modules.kuaguoVideoPicker

import io.dcloud.uts.UTSObject

open class KuaguoVideoPickerTexts : UTSObject {
  // 弹窗主标题。
  var title : String?;
  // 完成按钮文案。
  var done : String?;
  // 预览文案。
  var preview : String?;
  // 列表为空时显示的文案。
  var empty : String?;
  // 超过 maxCount 时的提示文案。
  var maxToast : String?;
  // 未选中任何视频时的提示文案。
  var noSelected : String?;
  // 视频预览失败时的提示文案。
  var previewError : String?;

  /**
   * Each argument can be left out on its own, so a caller can override just one string and leave
   * the rest null.
   */
  @Suppress("UNCHECKED_CAST")
  constructor(title : String? = null, done : String? = null, preview : String? = null, empty : String? = null, maxToast : String? = null, noSelected : String? = null, previewError : String? = null) : super() {
    this.title = title;
    this.done = done;
    this.preview = preview;
    this.empty = empty;
    this.maxToast = maxToast;
    this.noSelected = noSelected;
    this.previewError = previewError;
  }
}
