/*
 * Client side of the sign-in service binder: each method fills a parcel with its arguments in a
 * fixed order and sends it under its own transaction code, 7, 9 or 12.
 */
package auth.signin;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.IAccountAccessor;

import binder.BinderProxy;
import binder.ParcelHelper;

public final class SignInServiceProxy extends BinderProxy implements IInterface {
    public SignInServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.signin.internal.ISignInService");
    }

    public final void sendRequestCode(int requestCode) throws RemoteException {
        Parcel parcel = obtainParcel();
        parcel.writeInt(requestCode);
        sendTransaction(7, parcel);
    }

    public final void resolveAccount(IAccountAccessor accountAccessor, int sessionId, boolean takeServerAuthCode)
            throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, accountAccessor);
        parcel.writeInt(sessionId);
        // The boolean travels as an int, 1 for true and 0 for false.
        parcel.writeInt(takeServerAuthCode ? 1 : 0);
        sendTransaction(9, parcel);
    }

    public final void signIn(SignInRequest signInRequest, SignInCallbacks signInCallbacks) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, signInRequest);
        // Passing the callbacks binder lets the service answer through SignInCallbacksStub, whose
        // code 8 delivers the SignInResponse.
        ParcelHelper.writeInterface(parcel, signInCallbacks);
        sendTransaction(12, parcel);
    }
}
