/*
 * Extracts the GoogleSignInAccount from a SignInResult so a pending sign-in result can resolve to
 * the account alone.
 */
package app.auth.signin;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.PendingResultUtil;

import androidx.annotation.Nullable;

public final class SignInResultConverter implements PendingResultUtil.ResultConverter {

    @Override
    @Nullable
    public final Object convert(Result result) {
        // Input that is not a SignInResult fails the cast; a null account passes through as null.
        SignInResult signInResult = (SignInResult) result;
        return signInResult.getAccount();
    }
}
