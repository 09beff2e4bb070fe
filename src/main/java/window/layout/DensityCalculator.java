package window.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.WindowMetrics;

import org.jetbrains.annotations.NotNull;

public interface DensityCalculator {
    @NotNull
    public static final Companion2 Companion = Companion2.INSTANCE;
    /**
     * Density from a Configuration together with platform WindowMetrics, which needs API 30 or
     * later.
     */
    float calculateDensity(@NotNull Configuration configuration, @NotNull WindowMetrics windowMetrics);

    float getDensity(@NotNull Context context);

    /**
     * Picks an implementation by platform level.
     */
    public static final class Companion2 {
        public static final Companion2 INSTANCE = new Companion2();

        @NotNull
        public final DensityCalculator get() {
            // SDK 34 and above gets Api34DensityCalculator and every lower level gets
            // LegacyDensityCalculator; for example, SDK 33 goes to the legacy branch.
            return Build.VERSION.SDK_INT >= 34 ? Api34DensityCalculator.INSTANCE : LegacyDensityCalculator.INSTANCE;
        }
    }
}
