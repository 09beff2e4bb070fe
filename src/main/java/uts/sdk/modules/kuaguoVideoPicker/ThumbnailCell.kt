/*
 * Tracks one thumbnail slot: the ImageView bound to a video URI, its bitmap if one is set, and a
 * flag for whether a load for that URI is under way.
 */
package uts.sdk.modules.kuaguoVideoPicker

import android.graphics.Bitmap
import android.widget.ImageView

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

internal open class ThumbnailCell : UTSObject {
  // 缩略图单元按 uri 绑定。
  @JsonNotNull
  var uriString : String;
  @JsonNotNull
  var imageView : ImageView;
  /**
   * Null until a bitmap is assigned, because the constructor defaults it to null.
   */
  var bitmap : Bitmap?;
  // loading 标记该 uri 的缩略图是否正在加载。
  @JsonNotNull
  var loading : Boolean;

  @Suppress("UNCHECKED_CAST")
  constructor(uriString : String, imageView : ImageView, bitmap : Bitmap? = null, loading : Boolean = false) : super() {
    this.uriString = uriString;
    this.imageView = imageView;
    this.bitmap = bitmap;
    this.loading = loading;
  }
}
