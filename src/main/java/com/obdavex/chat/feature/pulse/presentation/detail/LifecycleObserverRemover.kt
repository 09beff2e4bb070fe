/*
 * Removes the given observer from the owner's lifecycle when a Compose DisposableEffect using this
 * result leaves composition.
 */
package com.obdavex.chat.feature.pulse.presentation.detail

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

private class LifecycleObserverRemover(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
