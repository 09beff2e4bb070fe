/*
 * Binds two Clock implementations, telling them apart by qualifier so injection sites choose
 * between them.
 */
package clock;

import injection.ModuleAggregate;
import injection.ProvidesMethod;

/** Dagger module providing the clocks. */
@ModuleAggregate
public abstract class Clocks {

	@ProvidesMethod
	@RealClockQualifier
	public static Clock defaultClock() {
		// A new instance is returned on each call.
		return new SystemClock();
	}


	@ProvidesMethod
	@FakeClockQualifier
	public static Clock alternateClock() {
		return new FakeClock();
	}
}
