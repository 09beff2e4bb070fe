/*
 * Receives the result of a get request over binder. The abstract stub decodes transaction code 1
 * into a Status and a StateBundle, then passes both to onGetResult for a subclass to handle.
 */
package app.credential2;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import app.session.StateBundle;

import androidx.annotation.NonNull;

import binder.BinderStub;
import binder.ParcelCodec;

public interface GetRestoreCredentialCallback extends IInterface {
    void onGetResult(@NonNull Status status, @NonNull StateBundle stateBundle) throws RemoteException;

    public static abstract class GetRestoreCredentialCallbackStub extends BinderStub implements GetRestoreCredentialCallback {
        public GetRestoreCredentialCallbackStub() {
            super("com.google.android.gms.auth.blockstore.restorecredential.internal.IGetRestoreCredentialCallback");
        }

        @Override
        public boolean dispatchTransaction(int code, @NonNull Parcel parcel, @NonNull Parcel reply, int flags) throws RemoteException {
            // Only code 1 is handled; other codes return false and leave the parcel unread.
            if (code != 1) {
                return false;
            }
            // Status is read first and StateBundle second, matching the writer's order, since the
            // parcel carries no field names.
            Status status = (Status) ParcelCodec.readTypedObject(parcel, Status.CREATOR);
            StateBundle stateBundle = (StateBundle) ParcelCodec.readTypedObject(parcel, StateBundle.CREATOR);
            // Placed after both reads and before the callback, so onGetResult sees fully decoded
            // arguments.
            enforceNoDataAvail(parcel);
            onGetResult(status, stateBundle);
            return true;
        }
    }
}
