/*
 * Sends credential requests to a remote service over binder, each paired with a callback object
 * through which results come back. Callers get an implementation from asInterface, which returns
 * the local object when one exists in this process and otherwise wraps the binder in the proxy.
 * Each proxy method builds a parcel from the base class, appends the callbacks, the request and
 * the call metadata in that order, and sends it under a fixed transaction code. No method returns
 * a value, so any outcome has to arrive through CredentialCallbacks.
 */
package app.credentials;

import androidx.annotation.NonNull;

import app.binder.BaseProxy;
import app.binder.BaseStub;
import app.binder.ParcelCodec;

import app.credentials.parcel.ActionToggle;
import app.credentials.parcel.BinaryPayload;
import app.credentials.parcel.BinaryTextPayload;
import app.credentials.parcel.ClearRequest;
import app.credentials.parcel.ConditionalAction;
import app.credentials.parcel.CredentialCancelRequest;
import app.credentials.parcel.CredentialLookupRequest;
import app.credentials.parcel.KeyedBundle;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiMetadata;
import com.google.android.gms.identitycredentials.GetCredentialRequest;
import com.google.android.gms.identitycredentials.ImportCredentialsRequest;

/**
 * The interface declares ten operations, each taking the callbacks to answer on, one request
 * object and an ApiMetadata. Declaration order differs from the proxy's transaction codes:
 * getCredential uses code 1, while getProviderInfo uses code 15.
 */
public interface CredentialService
extends IInterface {
    void clearCredentials(@NonNull CredentialCallbacks callbacks, @NonNull ClearRequest request, @NonNull ApiMetadata metadata) throws RemoteException;
    void getCredential(@NonNull CredentialCallbacks callbacks, @NonNull GetCredentialRequest request, @NonNull ApiMetadata metadata) throws RemoteException;
    void sendPayload(@NonNull CredentialCallbacks callbacks, @NonNull BinaryPayload request, @NonNull ApiMetadata metadata) throws RemoteException;
    void getProviderInfo(@NonNull CredentialCallbacks callbacks, @NonNull ConditionalAction request, @NonNull ApiMetadata metadata) throws RemoteException;
    void importCredentials(@NonNull CredentialCallbacks callbacks, @NonNull ImportCredentialsRequest request, @NonNull ApiMetadata metadata) throws RemoteException;
    void deleteCredential(@NonNull CredentialCallbacks callbacks, @NonNull ActionToggle request, @NonNull ApiMetadata metadata) throws RemoteException;
    void getIdentity(@NonNull CredentialCallbacks callbacks, @NonNull BinaryTextPayload request, @NonNull ApiMetadata metadata) throws RemoteException;
    void signIn(@NonNull CredentialCallbacks callbacks, @NonNull CredentialLookupRequest request, @NonNull ApiMetadata metadata) throws RemoteException;
    void listCredentials(@NonNull CredentialCallbacks callbacks, @NonNull CredentialCancelRequest request, @NonNull ApiMetadata metadata) throws RemoteException;
    void updateCredential(@NonNull CredentialCallbacks callbacks, @NonNull KeyedBundle request, @NonNull ApiMetadata metadata) throws RemoteException;

    public static abstract class CredentialServiceStub
    extends BaseStub
    implements CredentialService {
        @NonNull
        public static CredentialService asInterface(@NonNull IBinder iBinder) {
            // A null binder gives a null result rather than a proxy.
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface returns a non-null object only when a local implementation is
            // attached to this binder under this descriptor. In that case it is used directly and
            // no parceling takes place.
            IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
            if (iInterface instanceof CredentialService) {
                return (CredentialService)iInterface;
            }
            // Otherwise a new proxy is created on every call to asInterface, with no caching, and
            // all calls through it are parcelled.
            return new CredentialServiceProxy(iBinder);
        }

        // Client-side proxy: each call writes its arguments and sends them under a fixed transaction code.
        public static class CredentialServiceProxy
        extends BaseProxy
        implements CredentialService {
            public CredentialServiceProxy(IBinder iBinder) {
                // The descriptor here must match the one the receiving stub registers, because
                // binder uses it to tell interfaces apart.
                super(iBinder, "com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
            }

            @Override
            public void sendPayload(@NonNull CredentialCallbacks credentialCallbacks, @NonNull BinaryPayload binaryPayload, @NonNull ApiMetadata apiMetadata) throws RemoteException {
                // The parcel comes from the base class. The three arguments are appended after
                // whatever it already holds, in the order the receiving side reads them.
                Parcel parcel = this.obtainInterfaceTokenParcel();
                // The callbacks are written as an interface rather than as a parcelable, so the
                // other side gets an object it can call back on later.
                ParcelCodec.writeInterface(parcel, credentialCallbacks);
                ParcelCodec.writeParcelable(parcel, binaryPayload);
                ParcelCodec.writeParcelable(parcel, apiMetadata);
                // sendPayload is sent as code 5. The receiver dispatches on this number, so
                // changing it, or the write order above, without the same change on that side
                // would route or decode the call wrongly.
                this.sendTransaction(5, parcel);
            }

            @Override
            public void deleteCredential(@NonNull CredentialCallbacks credentialCallbacks, @NonNull ActionToggle actionToggle, @NonNull ApiMetadata apiMetadata) throws RemoteException {
                Parcel parcel = this.obtainInterfaceTokenParcel();
                ParcelCodec.writeInterface(parcel, credentialCallbacks);
                ParcelCodec.writeParcelable(parcel, actionToggle);
                ParcelCodec.writeParcelable(parcel, apiMetadata);
                // deleteCredential is sent as code 3, with an ActionToggle as its request.
                this.sendTransaction(3, parcel);
            }

            @Override
            public void getCredential(@NonNull CredentialCallbacks credentialCallbacks, @NonNull GetCredentialRequest getCredentialRequest, @NonNull ApiMetadata apiMetadata) throws RemoteException {
                Parcel parcel = this.obtainInterfaceTokenParcel();
                ParcelCodec.writeInterface(parcel, credentialCallbacks);
                ParcelCodec.writeParcelable(parcel, getCredentialRequest);
                ParcelCodec.writeParcelable(parcel, apiMetadata);
                // getCredential is sent as code 1. Its request is a GetCredentialRequest from the
                // identity credentials library rather than from this package.
                this.sendTransaction(1, parcel);
            }

            @Override
            public void getIdentity(@NonNull CredentialCallbacks credentialCallbacks, @NonNull BinaryTextPayload binaryTextPayload, @NonNull ApiMetadata apiMetadata) throws RemoteException {
                Parcel parcel = this.obtainInterfaceTokenParcel();
                ParcelCodec.writeInterface(parcel, credentialCallbacks);
                ParcelCodec.writeParcelable(parcel, binaryTextPayload);
                ParcelCodec.writeParcelable(parcel, apiMetadata);
                // getIdentity is sent as code 8, with a BinaryTextPayload as its request.
                this.sendTransaction(8, parcel);
            }

            @Override
            public void getProviderInfo(@NonNull CredentialCallbacks credentialCallbacks, @NonNull ConditionalAction conditionalAction, @NonNull ApiMetadata apiMetadata) throws RemoteException {
                Parcel parcel = this.obtainInterfaceTokenParcel();
                ParcelCodec.writeInterface(parcel, credentialCallbacks);
                ParcelCodec.writeParcelable(parcel, conditionalAction);
                ParcelCodec.writeParcelable(parcel, apiMetadata);
                // getProviderInfo is sent as code 15, the highest code this proxy uses. No method
                // here sends code 7, or codes 11 through 14.
                this.sendTransaction(15, parcel);
            }

            @Override
            public void importCredentials(@NonNull CredentialCallbacks credentialCallbacks, @NonNull ImportCredentialsRequest importCredentialsRequest, @NonNull ApiMetadata apiMetadata) throws RemoteException {
                Parcel parcel = this.obtainInterfaceTokenParcel();
                ParcelCodec.writeInterface(parcel, credentialCallbacks);
                ParcelCodec.writeParcelable(parcel, importCredentialsRequest);
                ParcelCodec.writeParcelable(parcel, apiMetadata);
                // importCredentials is sent as code 4, and like getCredential it uses a library
                // request type.
                this.sendTransaction(4, parcel);
            }

            @Override
            public void listCredentials(@NonNull CredentialCallbacks credentialCallbacks, @NonNull CredentialCancelRequest credentialCancelRequest, @NonNull ApiMetadata apiMetadata) throws RemoteException {
                Parcel parcel = this.obtainInterfaceTokenParcel();
                ParcelCodec.writeInterface(parcel, credentialCallbacks);
                ParcelCodec.writeParcelable(parcel, credentialCancelRequest);
                ParcelCodec.writeParcelable(parcel, apiMetadata);
                // listCredentials is sent as code 6, with a CredentialCancelRequest as its
                // request.
                this.sendTransaction(6, parcel);
            }

            @Override
            public void signIn(@NonNull CredentialCallbacks credentialCallbacks, @NonNull CredentialLookupRequest credentialLookupRequest, @NonNull ApiMetadata apiMetadata) throws RemoteException {
                Parcel parcel = this.obtainInterfaceTokenParcel();
                ParcelCodec.writeInterface(parcel, credentialCallbacks);
                ParcelCodec.writeParcelable(parcel, credentialLookupRequest);
                ParcelCodec.writeParcelable(parcel, apiMetadata);
                // signIn is sent as code 2, with a CredentialLookupRequest as its request.
                this.sendTransaction(2, parcel);
            }

            @Override
            public void clearCredentials(@NonNull CredentialCallbacks credentialCallbacks, @NonNull ClearRequest clearRequest, @NonNull ApiMetadata apiMetadata) throws RemoteException {
                Parcel parcel = this.obtainInterfaceTokenParcel();
                ParcelCodec.writeInterface(parcel, credentialCallbacks);
                ParcelCodec.writeParcelable(parcel, clearRequest);
                ParcelCodec.writeParcelable(parcel, apiMetadata);
                // clearCredentials is sent as code 9, with a ClearRequest as its request.
                this.sendTransaction(9, parcel);
            }

            @Override
            public void updateCredential(@NonNull CredentialCallbacks credentialCallbacks, @NonNull KeyedBundle keyedBundle, @NonNull ApiMetadata apiMetadata) throws RemoteException {
                Parcel parcel = this.obtainInterfaceTokenParcel();
                ParcelCodec.writeInterface(parcel, credentialCallbacks);
                ParcelCodec.writeParcelable(parcel, keyedBundle);
                ParcelCodec.writeParcelable(parcel, apiMetadata);
                // updateCredential is sent as code 10, with a KeyedBundle as its request. As in
                // every method here, the metadata is always written last.
                this.sendTransaction(10, parcel);
            }
        }

        /**
         * Only subclasses can construct the stub, and it passes null to the base constructor.
         */
        protected CredentialServiceStub() {
            super(null);
        }

        @Override
        public boolean dispatchTransaction(int code, @NonNull Parcel parcel, @NonNull Parcel reply, int flags) throws RemoteException {
            throw null;
        }
    }
}
