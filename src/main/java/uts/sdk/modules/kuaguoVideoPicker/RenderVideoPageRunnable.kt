/*
 * Wraps a page and its success flag so that controller.renderPage can be run from a posted
 * Runnable.
 */
package uts.sdk.modules.kuaguoVideoPicker

import io.dcloud.uts.UTSArray

internal class RenderVideoPageRunnable(
  private val controller : VideoPageController,
  private val page : UTSArray<NativeVideoItem>,
  private val success : Boolean
) : Runnable {
  override fun run() {
    controller.renderPage(page, success);
  }
}
