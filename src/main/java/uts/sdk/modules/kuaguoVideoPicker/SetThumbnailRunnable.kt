/*
 * Hands a loaded bitmap, which may be null, to the controller for its job. If applying it throws,
 * the error is logged.
 */
package uts.sdk.modules.kuaguoVideoPicker

import android.graphics.Bitmap

import io.dcloud.uts.console

internal class SetThumbnailRunnable(
  private val controller : VideoPageController,
  private val job : ThumbnailJob,
  private val bitmap : Bitmap?
) : Runnable {
  override fun run() {
    try {
      controller.applyThumbnailResult(job, bitmap);
    } catch (error : Throwable) {
      // A bitmap that failed to apply is recycled here so it does not keep holding its pixel
      // memory.
      if (bitmap != null) {
        recycleBitmapSafely(bitmap);
      }
      console.error("[kuaguo-video-picker]", formatPickerError("设置视频缩略图失败", error));
    } finally {
      // 无论成功还是异常，都要结束当前缩略图任务。
      controller.finishThumbnailJob();
    }
  }
}
