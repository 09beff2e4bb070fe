package clock;

/** The real clock that Clocks.defaultClock provides: the system's wall time. */
public class SystemClock implements Clock {
	@Override
	public long now() {
		return System.currentTimeMillis();
	}
}
