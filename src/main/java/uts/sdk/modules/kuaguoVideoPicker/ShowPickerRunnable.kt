/*
 * Opens the picker for the given options and token. Any throwable while showing it is logged and
 * turned into a rejection of that token, so the call still settles.
 */
package uts.sdk.modules.kuaguoVideoPicker

import android.app.Activity

import io.dcloud.uts.console

internal class ShowPickerRunnable(
  private val activity : Activity,
  private val options : KuaguoVideoPickerOptions?,
  private val token : Number
) : Runnable {
  override fun run() {
    try {
      showPicker(activity, options, token);
    } catch (error : Throwable) {
      val message = formatPickerError("打开视频选择器失败", error);
      console.error("[kuaguo-video-picker]", message);
      rejectPicker(token, message);
    }
  }
}
