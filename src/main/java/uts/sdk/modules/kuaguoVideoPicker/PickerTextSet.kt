/*
 * Complete set of dialog strings in which every field is required and non-null, unlike the
 * optional fields of KuaguoVideoPickerTexts.
 */
package uts.sdk.modules.kuaguoVideoPicker

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class PickerTextSet : UTSObject {
  @JsonNotNull
  var title : String;
  @JsonNotNull
  var done : String;
  @JsonNotNull
  var preview : String;
  @JsonNotNull
  var empty : String;
  @JsonNotNull
  var maxToast : String;
  @JsonNotNull
  var noSelected : String;
  @JsonNotNull
  var previewError : String;

  /**
   * No argument has a default, so all seven strings must be supplied to build a set.
   */
  @Suppress("UNCHECKED_CAST")
  constructor(title : String, done : String, preview : String, empty : String, maxToast : String, noSelected : String, previewError : String) : super() {
    this.title = title;
    this.done = done;
    this.preview = preview;
    this.empty = empty;
    this.maxToast = maxToast;
    this.noSelected = noSelected;
    this.previewError = previewError;
  }
}
