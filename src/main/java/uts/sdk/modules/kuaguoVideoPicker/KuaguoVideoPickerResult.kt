package uts.sdk.modules.kuaguoVideoPicker

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * One picked video handed back to the caller. Fields marked JsonNotNull must be given to the
 * constructor; filePath, absolutePath and coverPath may stay null.
 */
open class KuaguoVideoPickerResult : UTSObject {
  @JsonNotNull
  open var path : String;
  open var filePath : String?;
  open var absolutePath : String?;
  @JsonNotNull
  open var name : String;
  @JsonNotNull
  open var size : Number;
  @JsonNotNull
  open var duration : Number;
  @JsonNotNull
  open var width : Number;
  @JsonNotNull
  open var height : Number;
  open var coverPath : String?;

  @Suppress("UNCHECKED_CAST")
  constructor(path : String, filePath : String? = null, absolutePath : String? = null, name : String, size : Number, duration : Number, width : Number, height : Number, coverPath : String? = null) : super() {
    this.path = path;
    this.filePath = filePath;
    this.absolutePath = absolutePath;
    this.name = name;
    this.size = size;
    this.duration = duration;
    this.width = width;
    this.height = height;
    this.coverPath = coverPath;
  }
}
