/*
 * Builds androidx WindowMetrics from a Context, an Activity or platform WindowMetrics plus a
 * density. Density comes from the DensityCalculator passed to each method. Companion.get picks one
 * of three implementations by SDK level, so callers should get their provider through it.
 */
package window.layout;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowMetrics;

import androidx.annotation.RequiresApi;
import org.jetbrains.annotations.NotNull;

public interface WindowLayoutProvider {
    @NotNull
    public static final Companion2 Companion = Companion2.INSTANCE;

    /**
     * android.view.WindowMetrics was added in API 30, so this method must not be called on older
     * platforms.
     */
    @NotNull
    @RequiresApi(30)
    androidx.window.layout.WindowMetrics computeMetrics(@NotNull WindowMetrics windowMetrics, float density);

    @NotNull
    androidx.window.layout.WindowMetrics createLayout(@NotNull Context context, @NotNull DensityCalculator densityCalculator);

    @NotNull
    androidx.window.layout.WindowMetrics createActivityLayout(@NotNull Activity activity, @NotNull DensityCalculator densityCalculator);

    @NotNull
    androidx.window.layout.WindowMetrics createWindowLayout(@NotNull Context context, @NotNull DensityCalculator densityCalculator);

    public static final class Companion2 {
        public static final Companion2 INSTANCE = new Companion2();

        @NotNull
        public final WindowLayoutProvider get() {
            int sdkInt = Build.VERSION.SDK_INT;
            // Tests from highest level down: SDK 34 and above gets the Api34 provider, 30 to 33
            // the Api30 one, and below 30 the legacy one. For example, SDK 31 fails the first test
            // and takes the middle branch.
            return sdkInt >= 34 ? Api34WindowLayoutProvider.INSTANCE : sdkInt >= 30 ? Api30WindowLayoutProvider.INSTANCE : LegacyWindowLayoutProvider.INSTANCE;
        }
    }
}
