/*
 * Maps an importance bit set to one int and applies it to the wrapped view through ViewCompat.o1.
 */
package app.view;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.view.ViewCompat;

import androidx.annotation.NonNull;

@StabilityInferred(parameters = 0)
public final class ViewImportanceSetter implements ImportanceSetter {
    public static final int stabilityBits = 8;
    @NonNull
    public final View view;

    public ViewImportanceSetter(@NonNull View view) {
        this.view = view;
    }

    @Override
    public void setImportance(int importance) {
        // Translate the flag into the platform constant; -1 when no flag matches
        int value;
        ImportanceFlags.Group flags = ImportanceFlags.flags;
        // The checks run in a fixed order and the first one that passes decides. So an importance
        // that passes both the flagB and flagE checks yields 6, not 3, and reordering these
        // branches changes the result for such combined inputs.
        if (ImportanceFlags.hasFlag(importance, flags.getFlagA())) {
            value = 16;
        } else if (ImportanceFlags.hasFlag(importance, flags.getFlagB())) {
            value = 6;
        } else if (ImportanceFlags.hasFlag(importance, flags.getFlagC())) {
            value = 13;
        } else if (ImportanceFlags.hasFlag(importance, flags.getFlagD())) {
            value = 23;
        } else if (ImportanceFlags.hasFlag(importance, flags.getFlagE())) {
            value = 3;
        } else if (ImportanceFlags.hasFlag(importance, flags.getFlagF())) {
            // flagF maps to 0, which differs from the no-match result of -1.
            value = 0;
        } else if (ImportanceFlags.hasFlag(importance, flags.getFlagG())) {
            value = 17;
        } else if (ImportanceFlags.hasFlag(importance, flags.getFlagH())) {
            value = 27;
        } else if (ImportanceFlags.hasFlag(importance, flags.getFlagI())) {
            value = 26;
        } else if (ImportanceFlags.hasFlag(importance, flags.getFlagJ())) {
            value = 9;
        } else if (ImportanceFlags.hasFlag(importance, flags.getFlagK())) {
            value = 22;
        } else if (ImportanceFlags.hasFlag(importance, flags.getFlagL())) {
            value = 21;
        } else {
            // flagM is tried last, so it yields 1 only when none of the twelve earlier checks
            // passes.
            value = ImportanceFlags.hasFlag(importance, flags.getFlagM()) ? 1 : -1;
        }
        // Called on every setImportance, including when value is -1.
        ViewCompat.o1(this.view, value);
    }
}
