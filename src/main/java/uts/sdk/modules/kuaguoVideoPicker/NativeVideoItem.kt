/*
 * One video row as the picker holds it, keyed by its URI string, with name, size, duration and
 * dimensions plus a mutable selection flag.
 */
package uts.sdk.modules.kuaguoVideoPicker

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class NativeVideoItem : UTSObject {
  @JsonNotNull
  var uriString : String;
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
  // selected 表示该视频当前是否被选中。
  @JsonNotNull
  var selected : Boolean;

  /**
   * selected defaults to false, so rows built without it start unselected.
   */
  @Suppress("UNCHECKED_CAST")
  constructor(uriString : String, name : String, size : Number, duration : Number, width : Number, height : Number, selected : Boolean = false) : super() {
    this.uriString = uriString;
    this.name = name;
    this.size = size;
    this.duration = duration;
    this.width = width;
    this.height = height;
    this.selected = selected;
  }
}
