package com.obdavex.chat.feature.registration.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface BeautyInitializer {

	public static final class Companion {

		public static final Companion INSTANCE = new Companion();

		@NonNull
		public static final BeautyInitializer NO_OP = NoOpBeautyInitializer.INSTANCE;

		@NonNull
		public final BeautyInitializer getNoOp() {
			return NO_OP;
		}

		// Initializer that does nothing and completes at once.
		public static final class NoOpBeautyInitializer implements BeautyInitializer {

			public static final NoOpBeautyInitializer INSTANCE = new NoOpBeautyInitializer();

			@Override
			public final Object initialize(String key, Continuation<? super Unit> continuation) {
				return Unit.INSTANCE;
			}
		}
	}

	/**
	 * Suspends until setup for the given key is done; may return the coroutine suspension marker
	 * instead of Unit.
	 */
	@Nullable
	Object initialize(@NonNull String key, @NonNull Continuation<? super Unit> continuation);

	@NonNull
	Companion COMPANION = Companion.INSTANCE;
}
