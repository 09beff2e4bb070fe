/*
 * Receives the result of a clear request over binder. The abstract stub decodes transaction code 1
 * into a Status and a boolean and passes them to onClearResult, which a subclass implements.
 */
package app.credential2;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import binder.BinderStub;
import binder.ParcelCodec;

import com.google.android.gms.common.api.Status;

public interface ClearRestoreCredentialCallback extends IInterface {
    void onClearResult(@NonNull Status status, boolean cleared) throws RemoteException;

    public static abstract class ClearRestoreCredentialCallbackStub extends BinderStub implements ClearRestoreCredentialCallback {
        public ClearRestoreCredentialCallbackStub() {
            super("com.google.android.gms.auth.blockstore.restorecredential.internal.IClearRestoreCredentialCallback");
        }

        @Override
        public boolean dispatchTransaction(int code, @NonNull Parcel parcel, @NonNull Parcel reply, int flags) throws RemoteException {
            // Codes other than 1 are refused by returning false, and nothing is read from the
            // parcel in that case.
            if (code != 1) {
                return false;
            }
            // Reads follow the sender's write order, Status first and then the boolean; swapping
            // them would misparse the parcel.
            Status status = (Status) ParcelCodec.readTypedObject(parcel, Status.CREATOR);
            boolean cleared = ParcelCodec.readBoolean(parcel);
            enforceNoDataAvail(parcel);
            onClearResult(status, cleared);
            return true;
        }
    }
}
