/*
 * Holds a single composable lambda that renders the country picker's title text, plus an accessor
 * for it. The lambda is built once when the class is initialised and wraps
 * pickerScreenLambdaContent under a fixed key. Each invocation runs that content with the caller's
 * composer and change flags.
 */
package com.obdavex.chat.feature.registration.presentation.country;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.internal.FunctionKeyMeta;

import androidx.annotation.NonNull;

import com.obdavex.chat.R;

import functions.Callback2;

import kotlin.Unit;

import resources.StringResourcesKt;

public final class CountryPickerScreenLambdas {

	@NonNull
	public static final CountryPickerScreenLambdas INSTANCE = new CountryPickerScreenLambdas();

	@NonNull
	public static Callback2<Composer, Integer, Unit> pickerScreenLambda = (Callback2<Composer, Integer, Unit>) (Callback2) ComposableLambdaKt.composableLambdaInstance(1172749286, false,
			(Callback2<Composer, Integer, Unit>) (composer, changed) -> pickerScreenLambdaContent(composer, (int) changed));

	// Shows the picker's string resource as a text.
	@FunctionKeyMeta(endOffset = 2752, key = 1172749286, startOffset = 2685)
	@Composable
	@ComposableTarget(applier = "androidx.compose.ui.UiComposable")
	public static final Unit pickerScreenLambdaContent(Composer composer, int changed) {
		// The first argument is false only when the low two bits of changed equal 2. For example,
		// changed = 2 gives false, so the composer may skip, while changed = 0 or 1 gives true and
		// the title is emitted.
		if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventStart(1172749286, changed, -1,
						"com.obdavex.chat.feature.registration.presentation.country.ComposableSingletons$RegistrationCountryPickerScreenKt.lambda$1172749286.<anonymous> (RegistrationCountryPickerScreen.kt:63)");
			}
			TextKt.t(StringResourcesKt.stringResource(R.string.registration_country_picker_title, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0,
					false, 0, 0, null, null, composer, 0, 0, 262142);
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventEnd();
			}
		} else {
			// Skipping still moves the composer past this group, so later groups stay aligned.
			composer.skipToGroupEnd();
		}
		return Unit.INSTANCE;
	}

	@NonNull
	public final Callback2<Composer, Integer, Unit> getPickerScreenLambda() {
		return pickerScreenLambda;
	}
}
