/*
 * Declares the client-driven sign-in operations: sign out, silent sign-in, building the sign-in
 * Intent, reading its SignInResult back and revoking access, each run on the given
 * GoogleApiClient.
 */
package app.auth.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Deprecated
public interface SignInApi {
    @NonNull
    public static final String EXTRA_SIGN_IN_ACCOUNT = "signInAccount";

    @NonNull
    PendingResult<Status> signOut(@NonNull GoogleApiClient googleApiClient);

    @NonNull
    OptionalPendingResult<SignInResult> silentSignIn(@NonNull GoogleApiClient googleApiClient);

    @NonNull
    Intent getSignInIntent(@NonNull GoogleApiClient googleApiClient);

    /**
     * May return null, so callers must check before reading the account or status.
     */
    @Nullable
    SignInResult getSignInResultFromIntent(@NonNull Intent intent);

    @NonNull
    PendingResult<Status> revokeAccess(@NonNull GoogleApiClient googleApiClient);
}
