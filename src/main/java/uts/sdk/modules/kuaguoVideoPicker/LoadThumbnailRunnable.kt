/*
 * Loads one video thumbnail using the job's URI, target size and signal. It then hands the bitmap
 * back to the controller, or null if loading threw.
 */
package uts.sdk.modules.kuaguoVideoPicker

import android.graphics.Bitmap

import io.dcloud.uts.console

internal class LoadThumbnailRunnable(
  private val controller : VideoPageController,
  private val job : ThumbnailJob
) : Runnable {
  override fun run() {
    var bitmap : Bitmap? = null;

    try {
      bitmap = loadVideoThumbnail(job.uriString, job.targetSize, job.signal);
    } catch (error : Throwable) {
      console.error("[kuaguo-video-picker]", formatPickerError("后台加载视频缩略图失败", error));
    }

    // 无论加载是否成功都把结果交回控制器。
    controller.postThumbnailResult(job, bitmap)
  }
}
