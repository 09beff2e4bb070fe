package app.lifecycle

import kotlinx.coroutines.flow.StateFlow

/**
 * Supplies a Boolean StateFlow stream. BindingModule maps ActivityVisibilityTracker to this interface.
 */
interface ActiveFlowHolder {
    val activeFlow: StateFlow<Boolean>
}
