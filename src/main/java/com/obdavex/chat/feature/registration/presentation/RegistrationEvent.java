package com.obdavex.chat.feature.registration.presentation;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface RegistrationEvent {

	@StabilityInferred(parameters = 1)
	public static final class Completed implements RegistrationEvent {
		public static final int PARAMETERS = 0;

		@NonNull
		public static final Completed INSTANCE = new Completed();

		@Override
		public boolean equals(@Nullable Object object) {
			if (this == object) {
				return true;
			}
			if (!(object instanceof Completed)) {
				return false;
			}

			return true;
		}

		@Override
		public int hashCode() {
			// Constant hash agrees with equals for every instance.
			return -662492666;
		}

		@Override
		@NonNull
		public String toString() {
			return "Completed";
		}
	}
}
