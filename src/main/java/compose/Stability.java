/*
 * Declares a single STABILITY constant set to zero, marked with StabilityInferred.
 */
package compose;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class Stability
{
	public static final int STABILITY = 0;
}
