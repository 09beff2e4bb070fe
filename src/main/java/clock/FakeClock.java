package clock;

/** The clock that Clocks.alternateClock provides: a ManualClock that starts at 0. */
public class FakeClock extends ManualClock {
	public FakeClock() {
		super(0L);
	}
}
