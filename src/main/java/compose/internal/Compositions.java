/*
 * Narrows a composition object to CompositionApplier and fails instead of returning null when it
 * has another type.
 */
package compose.internal;

import androidx.compose.runtime.H_2;
import androidx.compose.runtime.o_2;

import androidx.annotation.NonNull;
import kotlin.KotlinNothingValueException;

public final class Compositions {
  public static @NonNull final CompositionApplier requireApplier(@NonNull o_2 composition) {
    CompositionApplier applier;
    if (composition instanceof CompositionApplier) {
      applier = (CompositionApplier)composition;
    } else {
      applier = null;
    }

    // A null argument or any other o_2 type ends here; if H_2.e returns, a
    // KotlinNothingValueException is thrown, so callers never get null.
    if (applier == null) {
      H_2.e("Inconsistent composition");
      throw new KotlinNothingValueException();
    } else {
      return applier;
    }
  }
}
