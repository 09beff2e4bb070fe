/*
 * Dismisses the dialog first, then rejects the pending call for token with message.
 */
package uts.sdk.modules.kuaguoVideoPicker

import android.app.Dialog

internal class RejectSelectionRunnable(
  private val dialog : Dialog,
  private val token : Number,
  private val message : String
) : Runnable {
  override fun run() {
    dialog.dismiss();
    rejectPicker(token, message);
  }
}
