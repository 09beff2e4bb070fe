/*
 * Pairs the Status of a sign-in with the account it produced, if any; success is read from the
 * status, never from whether the account is present.
 */
package app.auth.signin;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Deprecated
public class SignInResult implements Result {
    /**
     * Null when sign-in yielded no account; both fields are public and final, set once in the
     * constructor.
     */
    @Nullable
    public final GoogleSignInAccount account;
    public final Status status;

    public SignInResult(@Nullable GoogleSignInAccount googleSignInAccount, @NonNull Status status) {
        this.account = googleSignInAccount;
        this.status = status;
    }

    @Nullable
    public GoogleSignInAccount getAccount() {
        return this.account;
    }

    public boolean isSuccess() {
        return this.status.isSuccess();
    }

    @Override
    @NonNull
    public Status getStatus() {
        return this.status;
    }
}
