package app.bundle;

import androidx.annotation.NonNull;

import kotlin.b0_2;

public final class FailuresKt {

	@NonNull
	@b0_2
	public static final Void fail(@NonNull String message) {
		// The Void return type can only hold null, so callers never get a usable value.
		return ThrowHelper.fail(message);
	}
}
