/*
 * Builds each Loader as an ApiResultMapper over the given config.
 */
package app.core;

import androidx.annotation.NonNull;

public final class LoaderFactory {
    @NonNull
    public static final Loader createLoader(@NonNull LoaderConfig config) {
        return new ApiResultMapper(config);
    }
}
