package clock;

/** A source of the current time in milliseconds; Clocks provides the bindings. */
public interface Clock {
	long now();
}
