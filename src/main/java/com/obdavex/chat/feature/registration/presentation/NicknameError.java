package com.obdavex.chat.feature.registration.presentation;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stateless marker. Every instance equals every other, so comparing with equals is the same as
 * comparing with INSTANCE.
 */
@StabilityInferred(parameters = 1)
public final class NicknameError {
	public static final int PARAMETERS = 0;

	@NonNull
	public static final NicknameError INSTANCE = new NicknameError();

	@Override
	public boolean equals(@Nullable Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof NicknameError)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Constant hash keeps hashing consistent with that equals.
		return 1245860962;
	}

	@Override
	@NonNull
	public String toString() {
		return "NicknameError";
	}
}
