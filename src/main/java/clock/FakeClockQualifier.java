/*
 * Qualifier that marks the Clock binding backed by FakeClock.
 */
package clock;

import javax.inject.Qualifier;

@Qualifier
public @interface FakeClockQualifier {}
