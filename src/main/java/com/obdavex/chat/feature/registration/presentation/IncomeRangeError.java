package com.obdavex.chat.feature.registration.presentation;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stateless marker. Every instance equals every other, so comparing with equals is the same as
 * comparing with INSTANCE.
 */
@StabilityInferred(parameters = 1)
public final class IncomeRangeError {
	public static final int PARAMETERS = 0;

	@NonNull
	public static final IncomeRangeError INSTANCE = new IncomeRangeError();

	@Override
	public boolean equals(@Nullable Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof IncomeRangeError)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Constant hash keeps hashing consistent with an equals that accepts any instance.
		return 739544620;
	}

	@Override
	@NonNull
	public String toString() {
		return "IncomeRangeError";
	}
}
