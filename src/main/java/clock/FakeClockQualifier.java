package clock;

import inject.Qualifier;

/**
 * Marks the clock binding that Clocks.alternateClock provides, a FakeClock.
 */
@Qualifier
public @interface FakeClockQualifier {}
