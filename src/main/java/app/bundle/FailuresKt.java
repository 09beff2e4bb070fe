/*
 * Passes a failure message to ThrowHelper.fail and returns its Void result.
 */
package app.bundle;

import androidx.annotation.NonNull;

import kotlin.Metadata;

@Metadata
public final class FailuresKt {

	@NonNull
	public static final Void fail(@NonNull String message) {
		return ThrowHelper.fail(message);
	}
}
