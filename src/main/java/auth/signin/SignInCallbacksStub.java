/*
 * Receives sign-in service callbacks over binder under the ISignInCallbacks descriptor.
 * dispatchTransaction reads the arguments of each known transaction in order and checks that the
 * parcel was consumed. Only a SignInResponse goes on to onSignInResponse, which subclasses such as
 * SignInCallbacksAdapter implement.
 */
package auth.signin;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import binder.BinderStub;
import binder.ParcelHelper;

/*
 * Only the sign-in response is dispatched; the other callbacks are read and discarded.
 */
public abstract class SignInCallbacksStub extends BinderStub implements SignInCallbacks {
    public SignInCallbacksStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    public final boolean dispatchTransaction(int transactionCode, Parcel parcel, Parcel reply, int replyFlags)
            throws RemoteException {
        // Each case must read its arguments in the exact order they were written; codes 3, 4, 6, 7
        // and 9 are read only to consume the parcel.
        switch (transactionCode) {
            case 3:
                ConnectionResult connectionResult =
                        (ConnectionResult) ParcelHelper.readParcelable(parcel, ConnectionResult.CREATOR);
                AuthAccountResult authAccountResult =
                        (AuthAccountResult) ParcelHelper.readParcelable(parcel, AuthAccountResult.CREATOR);
                ParcelHelper.ensureFullyRead(parcel);
                break;
            case 4:
                Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
                ParcelHelper.ensureFullyRead(parcel);
                break;
            case 6:
                Status status2 = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
                ParcelHelper.ensureFullyRead(parcel);
                break;
            case 7:
                Status signInStatus = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
                GoogleSignInAccount googleSignInAccount =
                        (GoogleSignInAccount) ParcelHelper.readParcelable(parcel, GoogleSignInAccount.CREATOR);
                ParcelHelper.ensureFullyRead(parcel);
                break;
            case 8:
                SignInResponse signInResponse =
                        (SignInResponse) ParcelHelper.readParcelable(parcel, SignInResponse.CREATOR);
                ParcelHelper.ensureFullyRead(parcel);
                // Runs after the parcel has been read and checked, so the callback only sees a
                // fully decoded response.
                onSignInResponse(signInResponse);
                break;
            case 9:
                ParcelHelper.readParcelable(parcel, ConsentRecordResult.CREATOR);
                ParcelHelper.ensureFullyRead(parcel);
                break;
            default:
                // Unknown codes return false to report them as unhandled, and no reply is written
                // for them.
                return false;
        }
        // Every handled code, the discarded ones included, reports success to the caller with an
        // empty exception header.
        reply.writeNoException();
        return true;
    }
}
