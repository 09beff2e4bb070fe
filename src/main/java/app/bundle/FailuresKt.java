package app.bundle;

import androidx.annotation.NonNull;

import kotlin.Metadata;

public final class FailuresKt {

	@NonNull
	@Metadata
	public static final Void fail(@NonNull String message) {
		// The Void return type can only hold null, so callers never get a usable value.
		return ThrowHelper.fail(message);
	}
}
