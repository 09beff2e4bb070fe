/*
 * Receives the result of a create request over binder. The abstract stub decodes transaction code
 * 1 into a Status and a PlayServicesCreateResponse, then calls onCreateResult, which a subclass
 * supplies.
 */
package app.credential2;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import app.session.PlayServicesCreateResponse;

import androidx.annotation.NonNull;

import binder.BinderStub;
import binder.ParcelCodec;

public interface CreateRestoreCredentialCallback extends IInterface {
    void onCreateResult(@NonNull Status status, @NonNull PlayServicesCreateResponse playServicesCreateResponse) throws RemoteException;

    public static abstract class CreateRestoreCredentialCallbackStub extends BinderStub implements CreateRestoreCredentialCallback {
        public CreateRestoreCredentialCallbackStub() {
            super("com.google.android.gms.auth.blockstore.restorecredential.internal.ICreateRestoreCredentialCallback");
        }

        @Override
        public boolean dispatchTransaction(int code, @NonNull Parcel parcel, @NonNull Parcel reply, int flags) throws RemoteException {
            // Any code but 1 returns false without touching the parcel, so unknown transactions
            // are left unhandled here.
            if (code != 1) {
                return false;
            }
            // Both typed objects must be read in the order they were written, Status before the
            // response; a different order would decode the wrong bytes.
            Status status = (Status) ParcelCodec.readTypedObject(parcel, Status.CREATOR);
            PlayServicesCreateResponse response = (PlayServicesCreateResponse) ParcelCodec.readTypedObject(parcel, PlayServicesCreateResponse.CREATOR);
            // Runs before the callback, so onCreateResult is reached only after both objects have
            // been read.
            enforceNoDataAvail(parcel);
            onCreateResult(status, response);
            return true;
        }
    }
}
