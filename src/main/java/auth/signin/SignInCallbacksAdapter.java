/*
 * Gives a sign-in callback that ignores the response, so a subclass can be created without
 * handling it or can override it.
 */
package auth.signin;

import android.os.RemoteException;

public class SignInCallbacksAdapter extends SignInCallbacksStub {

    @Override
    public void onSignInResponse(SignInResponse response) throws RemoteException {
    }
}
