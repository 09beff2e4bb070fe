/*
 * A clock whose time moves only when the caller says so. An AtomicLong keeps reads and advances
 * consistent across threads.
 */
package clock;

import java.util.concurrent.atomic.AtomicLong;

public class ManualClock implements Clock {

	public final AtomicLong time;

	public ManualClock(long initialTime) {
		time = new AtomicLong(initialTime);
	}

	@Override
	public long now() {
		return time.get();
	}

	public void advance(long timeDelta) {
		// Negative deltas are rejected, so time never runs backwards.
		if (timeDelta < 0) {
			throw new IllegalArgumentException("cannot advance time backwards.");
		}
		time.addAndGet(timeDelta);
	}

	public void tick() {
		// For example, starting at 100, one tick gives 100 + 1 = 101.
		advance(1);
	}
}
