/*
 * Binder interface through which a sign-in service hands its SignInResponse back to the caller.
 */
package auth.signin;

import android.os.IInterface;
import android.os.RemoteException;

public interface SignInCallbacks extends IInterface {
	void onSignInResponse(SignInResponse signInResponse) throws RemoteException;
}
