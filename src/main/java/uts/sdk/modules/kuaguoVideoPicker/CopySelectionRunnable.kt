/*
 * Builds picker results from the chosen items, then posts to the UI thread to dismiss the dialog
 * and settle the pending call that matches token.
 */
package uts.sdk.modules.kuaguoVideoPicker

import android.app.Activity
import android.app.Dialog

import io.dcloud.uts.UTSArray
import io.dcloud.uts.console

internal class CopySelectionRunnable(
  private val activity : Activity,
  private val dialog : Dialog,
  private val token : Number,
  private val items : UTSArray<NativeVideoItem>
) : Runnable {
  override fun run() {
    try {
      val results = buildSelectedResults(items);
      activity.runOnUiThread(ResolveSelectionRunnable(dialog, token, results));
    } catch (error : Throwable) {
      // Any throwable while building the results rejects the same token instead, so the caller is
      // settled either way.
      val message = formatPickerError("复制视频失败", error);
      console.error("[kuaguo-video-picker]", message);
      activity.runOnUiThread(RejectSelectionRunnable(dialog, token, message));
    }
  }
}
