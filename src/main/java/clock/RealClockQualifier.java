/*
 * Qualifier that marks the Clock binding backed by SystemClock.
 */
package clock;

import javax.inject.Qualifier;

@Qualifier
public @interface RealClockQualifier {}
