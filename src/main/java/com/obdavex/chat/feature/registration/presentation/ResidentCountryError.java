package com.obdavex.chat.feature.registration.presentation;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Stateless marker. Any two instances are equal, so callers may compare with equals, not only
 * identity.
 */
@StabilityInferred(parameters = 1)
public final class ResidentCountryError {
	public static final int PARAMETERS = 0;

	@NonNull
	public static final ResidentCountryError INSTANCE = new ResidentCountryError();

	@Override
	public boolean equals(@Nullable Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof ResidentCountryError)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Constant hash matches equals, which treats every instance as the same value.
		return -593215910;
	}

	@Override
	@NonNull
	public String toString() {
		return "ResidentCountryError";
	}
}
