package app.bundle;

import androidx.annotation.NonNull;

import androidx.lifecycle.x_2;

/**
 * Implementers must also satisfy x_2, and this interface adds access to a StateRegistry.
 */
public interface SavedStateOwner extends x_2 {

	@NonNull
	StateRegistry getSavedStateRegistry();
}
