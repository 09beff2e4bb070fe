package app.lifecycle;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.flow.A_2;

/**
 * Supplies a Boolean A_2 stream. BindingModule maps ActivityVisibilityTracker to this interface.
 */
public interface ActiveFlowHolder {
    @NotNull
    A_2<Boolean> getActiveFlow();
}
