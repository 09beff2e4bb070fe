/*
 * Stores a ListenerHolder on each View in a view tag, created on first access, so listeners can be
 * added, removed and fired per view. A second tag holds a boolean flag that can be checked on
 * ancestors.
 */
package view

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.ancestors
import androidx.core.view.e

private val holderTagKey: Int = R.id.listener_holder_tag
private val flagTagKey: Int = R.id.flag_tag

@SuppressLint("ExecutorRegistration")
fun View.addListener(listener: OnDetachListener) {
    getHolder(this).addListener(listener)
}

fun View.dispatchDetach() {
    // allViews covers this view and every descendant, so each one's holder fires, and a holder is
    // created for any view that had none.
    allViews.forEach { child ->
        getHolder(child).dispatchDetach()
    }
}

fun ViewGroup.dispatchDetachGroup() {
    e().forEach { child ->
        getHolder(child).dispatchDetach()
    }
}

private fun getHolder(view: View): ListenerHolder {
    return (view.getTag(holderTagKey) as ListenerHolder?) ?: ListenerHolder().also { holder ->
        view.setTag(holderTagKey, holder)
    }
}

fun View.isFlagged(): Boolean {
    // A missing or non-Boolean tag reads as false.
    return getTag(flagTagKey) as? Boolean ?: false
}

fun View.hasFlaggedParent(): Boolean {
    // Only ancestors are checked, so the view's own flag is ignored.
    return ancestors.any { parent ->
        parent is View && parent.isFlagged()
    }
}

@SuppressLint("ExecutorRegistration")
fun View.removeListener(listener: OnDetachListener) {
    getHolder(this).removeListener(listener)
}

fun View.setFlagged(flagged: Boolean) {
    setTag(flagTagKey, flagged)
}
