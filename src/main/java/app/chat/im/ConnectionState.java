package app.chat.im;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Connection state of the IM SDK.
 **/
public interface ConnectionState {

  /**
   * Stateless state: every instance equals every other, so compare by type or with equals, not
   * only against INSTANCE.
   */
  @StabilityInferred(parameters = 1)
  final class Uninitialized implements ConnectionState {
    public static final int stable = 0;

    @NonNull
    public static final Uninitialized INSTANCE = new Uninitialized();

    @Override
    public boolean equals(@Nullable Object other) {
      if (this == other) return true;
      if (!(other instanceof Uninitialized)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      // A fixed hash fits equals, since all Uninitialized values are equal; the other stateless
      // states do the same.
      return -930415447;
    }

    @NonNull
    @Override
    public String toString() {
      return "Uninitialized";
    }
  }

  @StabilityInferred(parameters = 1)
  final class Initialized implements ConnectionState {
    public static final int stable = 0;

    @NonNull
    public static final Initialized INSTANCE = new Initialized();

    @Override
    public boolean equals(@Nullable Object other) {
      if (this == other) return true;
      if (!(other instanceof Initialized)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      return -1643372446;
    }

    @NonNull
    @Override
    public String toString() {
      return "Initialized";
    }
  }

  @StabilityInferred(parameters = 1)
  final class Connecting implements ConnectionState {
    public static final int stable = 0;

    @NonNull
    public static final Connecting INSTANCE = new Connecting();

    @Override
    public boolean equals(@Nullable Object other) {
      if (this == other) return true;
      if (!(other instanceof Connecting)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      return -2115396758;
    }

    @NonNull
    @Override
    public String toString() {
      return "Connecting";
    }
  }

  @StabilityInferred(parameters = 1)
  final class Authenticating implements ConnectionState {
    public static final int stable = 0;

    @NonNull
    public static final Authenticating INSTANCE = new Authenticating();

    @Override
    public boolean equals(@Nullable Object other) {
      if (this == other) return true;
      if (!(other instanceof Authenticating)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      return -1012181500;
    }

    @NonNull
    @Override
    public String toString() {
      return "Authenticating";
    }
  }

  @StabilityInferred(parameters = 1)
  final class Ready implements ConnectionState {
    public static final int stable = 0;

    @NonNull
    public static final Ready INSTANCE = new Ready();

    @Override
    public boolean equals(@Nullable Object other) {
      if (this == other) return true;
      if (!(other instanceof Ready)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      return 1400509873;
    }

    @NonNull
    @Override
    public String toString() {
      return "Ready";
    }
  }

  /**
   * The only state that carries data. Two values are equal only when their attempt counts match.
   */
  @StabilityInferred(parameters = 1)
  final class Reconnecting implements ConnectionState {
    public static final int stable = 0;

    public final int attempt;

    public Reconnecting(int attempt) {
      this.attempt = attempt;
    }

    public final int getAttempt() {
      return this.attempt;
    }

    @Override
    public boolean equals(@Nullable Object other) {
      if (this == other) return true;
      if (!(other instanceof Reconnecting)) return false;
      // Only attempt is compared, so Reconnecting(2) equals any other Reconnecting(2) but not
      // Reconnecting(3).
      return attempt == ((Reconnecting) other).attempt;
    }

    @Override
    public int hashCode() {
      // Integer.hashCode returns attempt itself, so equal attempts always hash the same, as equals
      // needs.
      return Integer.hashCode(attempt);
    }

    @NonNull
    @Override
    public String toString() {
      return "Reconnecting(attempt=" + attempt + ")";
    }

    /**
     * The field is final, so changing the attempt always means building a new instance.
     */
    @NonNull
    public final Reconnecting copy(int attempt) {
      return new Reconnecting(attempt);
    }

    /**
     * Copy this state; when bit 0 of {@code mask} is set the current attempt is kept.
     */
    public static Reconnecting copy$default(Reconnecting reconnecting, int attempt, int mask, Object object) {
      // Example: on Reconnecting(3) with attempt 7, mask 1 gives Reconnecting(3) and mask 0 gives
      // Reconnecting(7).
      return reconnecting.copy((mask & 1) != 0 ? reconnecting.attempt : attempt);
    }

    /**
     * Returns attempt, the first and only value when the state is taken apart in order.
     */
    public final int component1() {
      return attempt;
    }
  }

  @StabilityInferred(parameters = 1)
  final class Disconnected implements ConnectionState {
    public static final int stable = 0;

    @NonNull
    public static final Disconnected INSTANCE = new Disconnected();

    @Override
    public boolean equals(@Nullable Object other) {
      if (this == other) return true;
      if (!(other instanceof Disconnected)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      return -386242963;
    }

    @NonNull
    @Override
    public String toString() {
      return "Disconnected";
    }
  }

  @StabilityInferred(parameters = 1)
  final class LoginFailed implements ConnectionState {
    public static final int stable = 0;

    @NonNull
    public static final LoginFailed INSTANCE = new LoginFailed();

    @Override
    public boolean equals(@Nullable Object other) {
      if (this == other) return true;
      if (!(other instanceof LoginFailed)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      return -1952516460;
    }

    @NonNull
    @Override
    public String toString() {
      return "LoginFailed";
    }
  }

  @StabilityInferred(parameters = 1)
  final class KickedOut implements ConnectionState {
    public static final int stable = 0;

    @NonNull
    public static final KickedOut INSTANCE = new KickedOut();

    @NonNull
    @Override
    public String toString() {
      return "KickedOut";
    }

    @Override
    public boolean equals(@Nullable Object other) {
      if (this == other) return true;
      if (!(other instanceof KickedOut)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      return 1050589367;
    }
  }
}
