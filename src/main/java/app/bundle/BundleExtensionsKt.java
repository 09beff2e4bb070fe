/*
 * Static Java entry points for building and reading Bundles. Each method passes its arguments on
 * unchanged and returns whatever its delegate returns. Building goes through ChatEvent and reading
 * goes through MatchFilterDataDto, and no state is kept between calls.
 */
package app.bundle;

import androidx.annotation.NonNull;

import android.os.Bundle;

import java.util.Map;

import kotlin.Unit;

public final class BundleExtensionsKt {

	@NonNull
	public static final Bundle buildBundle(@NonNull Bundle bundle, @NonNull functions.Callback<? super AppResources, Unit> block) {
		return ChatEvent.build(bundle, block);
	}

	@NonNull
	public static final Bundle buildBundleFromMap(@NonNull Map<String, ?> map, @NonNull functions.Callback<? super AppResources, Unit> block) {
		return ChatEvent.buildFromMap(map, block);
	}

	/**
	 * Bridge for omitted default arguments: the mask and marker go to ChatEvent untouched, so
	 * ChatEvent decides how missing arguments are filled.
	 */
	public static Bundle buildBundleFromMap$default(Map map, functions.Callback block, int mask, Object marker) {
		return ChatEvent.buildFromMapWithDefaults(map, block, mask, marker);
	}

	public static Bundle buildBundle$default(Bundle bundle, functions.Callback block, int mask, Object marker) {
		return ChatEvent.buildWithDefaults(bundle, block, mask, marker);
	}

	/**
	 * The result type T comes from the block alone, and this method applies no conversion to it.
	 */
	public static final <T> T readValue(@NonNull Bundle bundle, @NonNull functions.Callback<? super ImSession, ? extends T> block) {
		return MatchFilterDataDto.readValue(bundle, block);
	}

	public static final <T> T readState(@NonNull Bundle bundle, @NonNull functions.Callback<? super AppResources, ? extends T> block) {
		return MatchFilterDataDto.readState(bundle, block);
	}
}
