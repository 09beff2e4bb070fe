package app.bundle;

import androidx.annotation.NonNull;

import androidx.lifecycle.LifecycleOwner;

/**
 * Implementers must also satisfy LifecycleOwner, and this interface adds access to a StateRegistry.
 */
public interface SavedStateOwner extends LifecycleOwner {

	@NonNull
	StateRegistry getSavedStateRegistry();
}
