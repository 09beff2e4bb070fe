/*
 * Describes one picked video as handed back to the caller. Path, name, size, duration, width and
 * height are required by the constructor and marked JsonNotNull. filePath, absolutePath and
 * coverPath are nullable and default to null when not passed.
 */
package uts.sdk.modules.kuaguoVideoPicker

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class KuaguoVideoPickerResult : UTSObject {
  @JsonNotNull
  var path : String;
  var filePath : String?;
  var absolutePath : String?;
  @JsonNotNull
  var name : String;
  @JsonNotNull
  var size : Number;
  @JsonNotNull
  var duration : Number;
  @JsonNotNull
  var width : Number;
  @JsonNotNull
  var height : Number;
  var coverPath : String?;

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
