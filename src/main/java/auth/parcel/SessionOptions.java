package auth.parcel;

import android.os.Bundle;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

import androidx.annotation.Nullable;

/**
 * Contains the session ID option.
 *
 * <p>SessionOptions objects should be constructed using {@link SessionOptionsBuilder}.
 * @see SessionOptionsBuilder
 */
public final class SessionOptions implements Api.ApiOptions.Optional {

  public final String sessionId;

  /** Creates an instance of session options. */
  public SessionOptions(String sessionId) {
    this.sessionId = sessionId;
  }

  /** Returns a {@link Bundle} representation of the options. */
  public final Bundle toBundle() {
    Bundle bundle = new Bundle();
    // Stored under the key "session_id". A null ID is still put, as a null value under that key.
    bundle.putString("session_id", sessionId);
    return bundle;
  }

  /** Returns the session ID. */
  public final String getSessionId() {
    return sessionId;
  }

  /** All instances are considered equal. */
  @Override
  public final boolean equals(@Nullable Object obj) {
    return obj instanceof SessionOptions;
  }

  @Override
  public final int hashCode() {
    // Every instance gets the same hash, which matches equals treating all instances as equal.
    return Objects.hashCode(SessionOptions.class);
  }
}
