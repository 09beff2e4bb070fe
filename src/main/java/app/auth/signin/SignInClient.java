/*
 * Exposes sign-in operations as Tasks on a GoogleApi client built from GoogleSignInOptions. Every
 * operation first calls resolveAvailability, which probes the device once and caches a code in a
 * static field shared by all instances. getSignInIntent chooses among three SignInHelper intent
 * builders by that code. signOut, revokeAccess and silentSignIn pass a flag that is true only for
 * code 3, and silentSignIn maps its SignInResult to the account through resultConverter.
 */
package app.auth.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ApiExceptionMapper;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import app.auth.GoogleSignIn;
import app.auth.internal.SignInHelper;

@Deprecated
public class SignInClient extends GoogleApi<GoogleSignInOptions> {
    // Cached result of resolveAvailability(); 1 means it has not been resolved yet.
    @VisibleForTesting
    public static int signInAvailability = 1;
    /**
     * Shared converter that turns a SignInResult into its GoogleSignInAccount for the silentSignIn
     * task.
     */
    public static final SignInResultConverter resultConverter = new SignInResultConverter();

    public SignInClient(@NonNull Context context, GoogleSignInOptions googleSignInOptions) {
        super(context, GoogleSignIn.GOOGLE_SIGN_IN_API, googleSignInOptions, (new GoogleApi.Settings.Builder()).setMapper(new ApiExceptionMapper()).build());
    }

    public SignInClient(@NonNull Activity activity, GoogleSignInOptions googleSignInOptions) {
        super(activity, GoogleSignIn.GOOGLE_SIGN_IN_API, googleSignInOptions, new ApiExceptionMapper());
    }

    @NonNull
    public Task<Void> revokeAccess() {
        return PendingResultUtil.toVoidTask(SignInHelper.revokeAccess(this.asGoogleApiClient(), this.getApplicationContext(), this.resolveAvailability() == 3));
    }

    @NonNull
    public Intent getSignInIntent() {
        Context applicationContext = this.getApplicationContext();
        // Subtracting 1 shifts the codes: availability 4 lands on case 3 for the extended intent,
        // 3 on case 2 for the legacy intent, and 2 falls to the default intent.
        switch (this.resolveAvailability() - 1) {
            case 3:
                return SignInHelper.getExtendedSignInIntent(applicationContext, this.getApiOptions());
            case 2:
                return SignInHelper.getLegacySignInIntent(applicationContext, this.getApiOptions());
            default:
                return SignInHelper.getDefaultSignInIntent(applicationContext, this.getApiOptions());
        }
    }

    @NonNull
    public Task<Void> signOut() {
        return PendingResultUtil.toVoidTask(SignInHelper.signOut(this.asGoogleApiClient(), this.getApplicationContext(), this.resolveAvailability() == 3));
    }

    @NonNull
    public Task<GoogleSignInAccount> silentSignIn() {
        return PendingResultUtil.toTask(SignInHelper.silentSignIn(this.asGoogleApiClient(), this.getApplicationContext(), this.getApiOptions(), this.resolveAvailability() == 3), resultConverter);
    }

    /**
     * Runs the probe only while the cached value is 1, then stores 2, 3 or 4, so this method never
     * returns 1. Status 0 from Play services gives 4. Otherwise, 3 needs both no error-resolution
     * intent and a nonzero DynamiteModule.a value for the named module, and any other case gives
     * 2.
     */
    public final synchronized int resolveAvailability() {
        int availability;
        if ((availability = signInAvailability) == 1) {
            Context applicationContext = this.getApplicationContext();
            GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
            int statusCode = apiAvailability.isGooglePlayServicesAvailable(applicationContext, 12451000);
            if (statusCode == 0) {
                availability = 4;
                signInAvailability = 4;
            } else if (apiAvailability.getErrorResolutionIntent(applicationContext, statusCode, null) == null && DynamiteModule.a(applicationContext, "com.google.android.gms.auth.api.fallback") != 0) {
                availability = 3;
                signInAvailability = 3;
            } else {
                availability = 2;
                signInAvailability = 2;
            }
        }

        return availability;
    }
}
