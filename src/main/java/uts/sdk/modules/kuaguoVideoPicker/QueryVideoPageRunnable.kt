/*
 * Queries one page of videos for offset and limit and posts it to the controller flagged true. On
 * any throwable it logs the error and posts an empty page flagged false.
 */
package uts.sdk.modules.kuaguoVideoPicker

import io.dcloud.uts.UTSArray
import io.dcloud.uts.console

internal class QueryVideoPageRunnable(
  private val controller : VideoPageController,
  private val offset : Number,
  private val limit : Number
) : Runnable {
  override fun run() {
    try {
      val page = queryVideoPage(offset, limit);
      // 把查询结果交回控制器渲染。
      controller.postRenderPage(page, true);
    } catch (error : Throwable) {
      console.error("[kuaguo-video-picker]", formatPickerError("分页查询视频失败", error));
      controller.postRenderPage(UTSArray(), false);
    }
  }
}
