/*
 * Holds one shared instance in INSTANCE and a PARAMETERS constant equal to zero.
 */
package compose;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class Singletons
{
	public static final int PARAMETERS = 0;
	@NonNull
	public static final Singletons INSTANCE = new Singletons();
}
