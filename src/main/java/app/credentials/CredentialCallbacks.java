/*
 * Receives the results of credential operations as incoming binder transactions and passes each
 * one to a typed callback method. The nested stub picks the target method from the transaction
 * code. It then reads a Status followed by one result object from the incoming parcel, calls that
 * method, and returns true once it has run. Implementers extend the stub and supply the fifteen
 * methods. Codes 1 through 15 each map to exactly one of those methods, and any other code is
 * reported back as unhandled.
 */
package app.credentials;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binder.BaseStub;
import app.binder.ParcelCodec;

import app.credentials.parcel.AuthenticatorResponse;
import app.credentials.parcel.CancelResponse;
import app.credentials.parcel.ClearResponse;
import app.credentials.parcel.ConfigBundle;
import app.credentials.parcel.CreateCredentialResponse;
import app.credentials.parcel.CredentialCancelResult;
import app.credentials.parcel.CredentialLookupResult;
import app.credentials.parcel.CredentialPrepareResult;
import app.credentials.parcel.CredentialSaveResult;
import app.credentials.parcel.ExtraBundle;
import app.credentials.parcel.GetCredentialResult;
import app.credentials.parcel.ImportCredentialsResult;
import app.credentials.parcel.RegistrationResult;
import app.credentials.parcel.ResultBundle;
import app.credentials.parcel.ResultResponse;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * Each method receives a Status together with a result that the annotations allow to be null, so
 * an implementation has to cope with a missing result. The declaration order here does not follow
 * the transaction codes: onDelete is reached by code 12, and onRegister by code 1.
 */
public interface CredentialCallbacks extends IInterface {
    public void onDelete(@NonNull Status status, @Nullable ConfigBundle result) throws RemoteException;
    public void onSignIn(@NonNull Status status, @Nullable ExtraBundle result) throws RemoteException;
    public void onStatus(@NonNull Status status, @Nullable ResultBundle result) throws RemoteException;
    public void onAuthenticator(@NonNull Status status, @Nullable AuthenticatorResponse result) throws RemoteException;
    public void onGetCredential(@NonNull Status status, @Nullable CredentialLookupResult result) throws RemoteException;
    public void onListCredentials(@NonNull Status status, @Nullable CredentialSaveResult result) throws RemoteException;
    public void onVerify(@NonNull Status status, @Nullable RegistrationResult result) throws RemoteException;
    public void onCreateCredential(@NonNull Status status, @Nullable CreateCredentialResponse result) throws RemoteException;
    public void onClear(@NonNull Status status, @Nullable ClearResponse result) throws RemoteException;
    public void onPublicKey(@NonNull Status status, @Nullable CredentialPrepareResult result) throws RemoteException;
    public void onProviderInfo(@NonNull Status status, @Nullable ImportCredentialsResult result) throws RemoteException;
    public void onUpdate(@NonNull Status status, @Nullable CredentialCancelResult result) throws RemoteException;
    public void onRegister(@NonNull Status status, @Nullable GetCredentialResult result) throws RemoteException;
    public void onCancel(@NonNull Status status, @Nullable CancelResponse result) throws RemoteException;
    public void onResult(@NonNull Status status, @Nullable ResultResponse result) throws RemoteException;

    /**
     * This abstract base turns incoming transactions into calls on the methods above. A subclass
     * supplies only those methods and inherits all of the decoding.
     */
    public static abstract class CredentialCallbacksStub
    extends BaseStub
    implements CredentialCallbacks {
        public CredentialCallbacksStub() {
            // The descriptor string goes to the base class and must equal the interface name the
            // sending side writes, because binder matches an interface by that exact string.
            super("com.google.android.gms.identitycredentials.internal.IIdentityCredentialCallbacks");
        }

        // Reads the status and the typed result for each transaction code and forwards them to the callback.
        @Override
        public boolean dispatchTransaction(int code, @NonNull Parcel parcel, @NonNull Parcel reply, int flags) throws RemoteException {
            // This is declared outside the switch so that the code 15 path after the switch can
            // reuse it.
            Status status;
            switch (code) {
                default: {
                    // Any code outside 1 to 15, such as 0 or 16, returns false before anything is
                    // read from the parcel, so the caller can treat the transaction as unknown.
                    return false;
                }
                case 1: {
                    // Parcels are read in sequence, so the Status must come first and the result
                    // second in every case. Swapping the two reads would decode one object's bytes
                    // as the other's type.
                    status = (Status)ParcelCodec.readParcelable(parcel, Status.CREATOR);
                    GetCredentialResult result = (GetCredentialResult)ParcelCodec.readParcelable(parcel, GetCredentialResult.CREATOR);
                    // This runs after both reads and before the callback, so the callback only
                    // runs if this call returns normally.
                    this.enforceNoDataAvail(parcel);
                    // Code 1 delivers a GetCredentialResult to onRegister, although onRegister is
                    // declared near the end of the interface.
                    this.onRegister(status, result);
                    return true;
                }
                case 2: {
                    status = (Status)ParcelCodec.readParcelable(parcel, Status.CREATOR);
                    // Code 2 decodes a CredentialLookupResult for onGetCredential. The CREATOR
                    // passed in decides the result type, so it must agree with what the sender
                    // wrote for this code.
                    CredentialLookupResult result = (CredentialLookupResult)ParcelCodec.readParcelable(parcel, CredentialLookupResult.CREATOR);
                    this.enforceNoDataAvail(parcel);
                    this.onGetCredential(status, result);
                    return true;
                }
                case 3: {
                    status = (Status)ParcelCodec.readParcelable(parcel, Status.CREATOR);
                    CredentialPrepareResult result = (CredentialPrepareResult)ParcelCodec.readParcelable(parcel, CredentialPrepareResult.CREATOR);
                    this.enforceNoDataAvail(parcel);
                    this.onPublicKey(status, result);
                    return true;
                }
                case 4: {
                    status = (Status)ParcelCodec.readParcelable(parcel, Status.CREATOR);
                    ImportCredentialsResult result = (ImportCredentialsResult)ParcelCodec.readParcelable(parcel, ImportCredentialsResult.CREATOR);
                    this.enforceNoDataAvail(parcel);
                    this.onProviderInfo(status, result);
                    return true;
                }
                case 5: {
                    status = (Status)ParcelCodec.readParcelable(parcel, Status.CREATOR);
                    // For code 5 the result is an AuthenticatorResponse. Like every other case, it
                    // is handed over as read, even when it is null.
                    AuthenticatorResponse result = (AuthenticatorResponse)ParcelCodec.readParcelable(parcel, AuthenticatorResponse.CREATOR);
                    this.enforceNoDataAvail(parcel);
                    this.onAuthenticator(status, result);
                    return true;
                }
                case 6: {
                    status = (Status)ParcelCodec.readParcelable(parcel, Status.CREATOR);
                    ResultResponse result = (ResultResponse)ParcelCodec.readParcelable(parcel, ResultResponse.CREATOR);
                    this.enforceNoDataAvail(parcel);
                    this.onResult(status, result);
                    // Each case returns true straight after its callback. No case writes anything
                    // into reply, so results travel to the implementer only through these method
                    // calls.
                    return true;
                }
                case 7: {
                    status = (Status)ParcelCodec.readParcelable(parcel, Status.CREATOR);
                    CredentialCancelResult result = (CredentialCancelResult)ParcelCodec.readParcelable(parcel, CredentialCancelResult.CREATOR);
                    this.enforceNoDataAvail(parcel);
                    this.onUpdate(status, result);
                    return true;
                }
                case 8: {
                    status = (Status)ParcelCodec.readParcelable(parcel, Status.CREATOR);
                    CreateCredentialResponse result = (CreateCredentialResponse)ParcelCodec.readParcelable(parcel, CreateCredentialResponse.CREATOR);
                    this.enforceNoDataAvail(parcel);
                    this.onCreateCredential(status, result);
                    return true;
                }
                case 9: {
                    status = (Status)ParcelCodec.readParcelable(parcel, Status.CREATOR);
                    ClearResponse result = (ClearResponse)ParcelCodec.readParcelable(parcel, ClearResponse.CREATOR);
                    this.enforceNoDataAvail(parcel);
                    this.onClear(status, result);
                    return true;
                }
                case 10: {
                    status = (Status)ParcelCodec.readParcelable(parcel, Status.CREATOR);
                    // Code 10 pairs a RegistrationResult with onVerify. The mapping lives only in
                    // this switch, so renumbering a case changes which method receives which
                    // result type.
                    RegistrationResult result = (RegistrationResult)ParcelCodec.readParcelable(parcel, RegistrationResult.CREATOR);
                    this.enforceNoDataAvail(parcel);
                    this.onVerify(status, result);
                    return true;
                }
                case 11: {
                    status = (Status)ParcelCodec.readParcelable(parcel, Status.CREATOR);
                    CancelResponse result = (CancelResponse)ParcelCodec.readParcelable(parcel, CancelResponse.CREATOR);
                    this.enforceNoDataAvail(parcel);
                    this.onCancel(status, result);
                    return true;
                }
                case 12: {
                    status = (Status)ParcelCodec.readParcelable(parcel, Status.CREATOR);
                    // Code 12 decodes a ConfigBundle and goes to onDelete, which is the first
                    // method declared in the interface.
                    ConfigBundle result = (ConfigBundle)ParcelCodec.readParcelable(parcel, ConfigBundle.CREATOR);
                    this.enforceNoDataAvail(parcel);
                    this.onDelete(status, result);
                    return true;
                }
                case 13: {
                    status = (Status)ParcelCodec.readParcelable(parcel, Status.CREATOR);
                    ResultBundle result = (ResultBundle)ParcelCodec.readParcelable(parcel, ResultBundle.CREATOR);
                    this.enforceNoDataAvail(parcel);
                    this.onStatus(status, result);
                    return true;
                }
                case 14: {
                    status = (Status)ParcelCodec.readParcelable(parcel, Status.CREATOR);
                    // Code 14 is the last code handled inside the switch. It passes an ExtraBundle
                    // to onSignIn.
                    ExtraBundle result = (ExtraBundle)ParcelCodec.readParcelable(parcel, ExtraBundle.CREATOR);
                    this.enforceNoDataAvail(parcel);
                    this.onSignIn(status, result);
                    return true;
                }
                // code 15 is handled after the switch
                case 15: 
            }
            // Only code 15 reaches this point. Its case label is empty and falls through out of
            // the switch, while every other case returns inside it. Adding a case after the code
            // 15 label would pull code 15 into that new case instead.
            status = (Status)ParcelCodec.readParcelable(parcel, Status.CREATOR);
            // For code 15 the result is decoded as a CredentialSaveResult, in the same
            // Status-then-result order as the other cases.
            CredentialSaveResult result = (CredentialSaveResult)ParcelCodec.readParcelable(parcel, CredentialSaveResult.CREATOR);
            this.enforceNoDataAvail(parcel);
            // The code 15 result goes to onListCredentials, and true is returned just as in the
            // cases inside the switch.
            this.onListCredentials(status, result);
            return true;
        }
    }
}
