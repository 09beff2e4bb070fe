/*
 * Client side of a binder service with three requests (create, get and clear), each carrying one
 * parcelable and a callback binder. asInterface turns a raw IBinder into a
 * RestoreCredentialService: it returns the in-process implementation when the binder has one and a
 * proxy otherwise. The proxy encodes each call into a parcel and sends it under its own
 * transaction code. These void methods return nothing; results are meant for the callback, whose
 * stub decodes code 1.
 */
package app.credential2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import app.session.ClientBundle;
import app.session.SessionBundle;
import app.session.TokenBundle;

import binder.BaseProxy;
import binder.BinderStub;
import binder.ParcelCodec;

public interface RestoreCredentialService extends IInterface {
    void createCredential(@NonNull ClientBundle clientBundle, @NonNull CreateRestoreCredentialCallback createRestoreCredentialCallback) throws RemoteException;

    void getCredential(@NonNull TokenBundle tokenBundle, @NonNull GetRestoreCredentialCallback getRestoreCredentialCallback) throws RemoteException;

    void clearCredential(@NonNull SessionBundle sessionBundle, @NonNull ClearRestoreCredentialCallback clearRestoreCredentialCallback) throws RemoteException;

    public static abstract class RestoreCredentialServiceStub extends BinderStub implements RestoreCredentialService {
        @NonNull
        public static RestoreCredentialService asInterface(@NonNull IBinder iBinder) {
            // A null binder gives a null result.
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface yields an object only when the binder lives in this process
            // under this descriptor; calls then go straight to it without parceling.
            IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService");
            if (localInterface instanceof RestoreCredentialService) {
                return (RestoreCredentialService) localInterface;
            }
            return new RestoreCredentialServiceProxy(iBinder);
        }

        protected RestoreCredentialServiceStub() {
            super(null);
        }

        public static class RestoreCredentialServiceProxy extends BaseProxy implements RestoreCredentialService {
            public RestoreCredentialServiceProxy(IBinder iBinder) {
                super(iBinder, "com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService");
            }

            @Override
            public void createCredential(@NonNull ClientBundle clientBundle, @NonNull CreateRestoreCredentialCallback createRestoreCredentialCallback) throws RemoteException {
                // Each proxy method writes the request parcelable first and the callback binder
                // second. It then sends with code 3 for create, 2 for get and 4 for clear, and the
                // receiving side must read in the same order under the same code.
                Parcel data = obtainData();
                ParcelCodec.writeTypedObject(data, clientBundle);
                ParcelCodec.writeStrongInterface(data, createRestoreCredentialCallback);
                transact(3, data);
            }

            @Override
            public void getCredential(@NonNull TokenBundle tokenBundle, @NonNull GetRestoreCredentialCallback getRestoreCredentialCallback) throws RemoteException {
                Parcel data = obtainData();
                ParcelCodec.writeTypedObject(data, tokenBundle);
                ParcelCodec.writeStrongInterface(data, getRestoreCredentialCallback);
                transact(2, data);
            }

            @Override
            public void clearCredential(@NonNull SessionBundle sessionBundle, @NonNull ClearRestoreCredentialCallback clearRestoreCredentialCallback) throws RemoteException {
                Parcel data = obtainData();
                ParcelCodec.writeTypedObject(data, sessionBundle);
                ParcelCodec.writeStrongInterface(data, clearRestoreCredentialCallback);
                transact(4, data);
            }
        }
    }
}
