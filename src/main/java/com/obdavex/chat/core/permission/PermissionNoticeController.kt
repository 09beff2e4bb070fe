/*
 * Lets only one owner at a time show a permission notice or settings dialog, by locking a Mutex
 * with the caller's owner object as the lock owner. show and showSettings suspend until the lock
 * is free, then publish Compose state for the UI to draw. The UI reports drawing through
 * onRendered, which awaitRendered waits on. resolveSettingsDialog and dispose clear that owner's
 * state and release the lock.
 */
package com.obdavex.chat.core.permission

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex

@Stable
internal class PermissionNoticeController {
    private val mutex = Mutex()
    var activeNotice: ActivePermissionNotice? by mutableStateOf(null)
        private set
    var activeSettingsDialog: ActivePermissionSettingsDialog? by mutableStateOf(null)
        private set
    private var renderedOwner: Any? by mutableStateOf(null)

    suspend fun show(owner: Any, disclosures: List<PermissionDisclosure>) {
        // Suspends while another owner holds the lock; locking again with the same owner throws,
        // so this owner must be disposed between calls.
        mutex.lock(owner)
        // Cleared first so awaitRendered cannot match a render report left over from this owner's
        // earlier notice.
        renderedOwner = null
        activeNotice = ActivePermissionNotice(owner, disclosures)
    }

    suspend fun awaitRendered(owner: Any) {
        // Wait until the notice for this owner has been rendered, then for one more frame.
        snapshotFlow { renderedOwner === owner }.first { it }
        withFrameNanos { }
    }

    fun onRendered(owner: Any) {
        // The identity check drops late reports for a notice that was already replaced or
        // disposed.
        if (activeNotice?.owner === owner) {
            renderedOwner = owner
        }
    }

    suspend fun showSettings(
        owner: Any,
        disclosures: List<PermissionDisclosure>,
        onOpenSettings: () -> Unit,
        onCancel: () -> Unit,
    ) {
        mutex.lock(owner)
        activeSettingsDialog = ActivePermissionSettingsDialog(
            owner = owner,
            disclosures = disclosures,
            onOpenSettings = onOpenSettings,
            onCancel = onCancel,
        )
    }

    fun resolveSettingsDialog(owner: Any, openSettings: Boolean) {
        val dialog = activeSettingsDialog ?: return
        if (dialog.owner !== owner) return

        // State is cleared and the lock released before the callback runs, so a callback that
        // starts another notice does not wait on this dialog's lock.
        activeSettingsDialog = null
        // Mutex.unlock throws when a different owner holds the lock, so it runs only when this
        // owner holds it.
        if (mutex.holdsLock(owner)) {
            mutex.unlock(owner)
        }

        if (openSettings) {
            dialog.onOpenSettings()
        } else {
            dialog.onCancel()
        }
    }

    /**
     * Clears only state that this owner published, so disposing a stale owner leaves another
     * owner's notice in place.
     */
    fun dispose(owner: Any) {
        if (activeNotice?.owner === owner) {
            activeNotice = null
            renderedOwner = null
        }

        if (activeSettingsDialog?.owner === owner) {
            activeSettingsDialog = null
        }

        if (mutex.holdsLock(owner)) {
            mutex.unlock(owner)
        }
    }
}
