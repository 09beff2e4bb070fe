package auth.parcel;

import com.google.android.gms.common.internal.Preconditions;

import androidx.annotation.NonNull;

/** Builds {@link SessionOptions} objects. */
public final class SessionOptionsBuilder {
  public String sessionId;

  /**
   * Creates {@link SessionOptionsBuilder} with default {@link SessionOptions}
   * values.
   */
  public SessionOptionsBuilder() {}

  /**
   * Creates {@link SessionOptionsBuilder} with copied {@link SessionOptions}
   * values.
   */
  public static final SessionOptionsBuilder fromOptions(SessionOptions options) {
    // options must not be null.
    String sessionId = options.getSessionId();

    SessionOptionsBuilder builder = new SessionOptionsBuilder();
    // A missing session ID stays null. A present one must be non-empty, otherwise
    // IllegalArgumentException is thrown.
    if (sessionId != null) {
      builder.sessionId = Preconditions.checkNotEmpty(sessionId);
    }
    return builder;
  }

  /**
   * Sets the session ID.
   *
   * @see SessionOptions#getSessionId()
   */
  public final SessionOptionsBuilder setSessionId(@NonNull String sessionId) {
    // Null and "" are both rejected, so this setter cannot clear the ID back to null.
    this.sessionId = Preconditions.checkNotEmpty(sessionId);
    return this;
  }

  /** Builds the {@link SessionOptions} instance. */
  public final SessionOptions build() {
    return new SessionOptions(this.sessionId);
  }

  /** Creates a builder with default values; the marker argument is unused. */
  public SessionOptionsBuilder(BuilderMarker marker) {}
}
