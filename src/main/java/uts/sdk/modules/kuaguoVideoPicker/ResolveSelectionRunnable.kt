/*
 * Dismisses the dialog first, then resolves the pending call for token with the built results.
 */
package uts.sdk.modules.kuaguoVideoPicker

import android.app.Dialog

import io.dcloud.uts.UTSArray

internal class ResolveSelectionRunnable(
  private val dialog : Dialog,
  private val token : Number,
  private val results : UTSArray<KuaguoVideoPickerResult>
) : Runnable {
  override fun run() {
    dialog.dismiss();
    resolvePicker(token, results);
  }
}
