package uts.sdk.modules.kuaguoVideoPicker

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * Full picker text set: every field is required and non-null, the counterpart of the nullable
 * KuaguoVideoPickerTexts.
 */
internal open class PickerTextSet : UTSObject {
  @JsonNotNull
  open var title : String;
  @JsonNotNull
  open var done : String;
  @JsonNotNull
  open var preview : String;
  @JsonNotNull
  open var empty : String;
  @JsonNotNull
  open var maxToast : String;
  @JsonNotNull
  open var noSelected : String;
  @JsonNotNull
  open var previewError : String;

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
