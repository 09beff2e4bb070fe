package auth.parcel;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;

import androidx.annotation.NonNull;
import internal.IdentityClientImpl;
import internal.SessionClientImpl;
import internal.SignInClientImpl;

/** Public API entry point class for the Authorization and Sign-in APIs. */
public final class SignInClients {
  /** Returns an {@link AuthorizationClient} for the given activity. */
  @NonNull
  public static AuthorizationClient getSessionClient(@NonNull Activity activity) {
    // Every call builds a new client; nothing is cached. The builder gets a null marker, so these
    // session options carry a null session ID.
    return new SessionClientImpl(
        Preconditions.checkNotNull(activity), new SessionOptionsBuilder(null).build());
  }

  /** Returns an {@link AuthorizationClient} for the given context. */
  @NonNull
  public static AuthorizationClient getSessionClient(@NonNull Context context) {
    return new SessionClientImpl(
        Preconditions.checkNotNull(context), new SessionOptionsBuilder(null).build());
  }

  /** Returns an {@link IdentityClient} for the given activity. */
  @NonNull
  public static IdentityClient getCredentialsClient(@NonNull Activity activity) {
    // Each call builds a new client with newly created default options.
    return new IdentityClientImpl(Preconditions.checkNotNull(activity), new IdentityOptions());
  }

  /** Returns an {@link IdentityClient} for the given context. */
  @NonNull
  public static IdentityClient getCredentialsClient(@NonNull Context context) {
    return new IdentityClientImpl(Preconditions.checkNotNull(context), new IdentityOptions());
  }

  /** Returns a {@link SignInClient} for the given activity. */
  @NonNull
  public static SignInClient getSignInClient(@NonNull Activity activity) {
    // A null activity or context throws NullPointerException before any client is built.
    return new SignInClientImpl(Preconditions.checkNotNull(activity), new NoOptions());
  }

  /** Returns a {@link SignInClient} for the given context. */
  @NonNull
  public static SignInClient getSignInClient(@NonNull Context context) {
    return new SignInClientImpl(Preconditions.checkNotNull(context), new NoOptions());
  }
}
