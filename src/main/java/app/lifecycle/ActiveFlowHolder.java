package app.lifecycle;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Supplies a Boolean StateFlow stream. BindingModule maps ActivityVisibilityTracker to this interface.
 */
public interface ActiveFlowHolder {
    @NotNull
    StateFlow<Boolean> getActiveFlow();
}
