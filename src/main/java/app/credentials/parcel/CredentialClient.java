/*
 * Declares ten asynchronous credential operations. Each takes one request object and returns a
 * Task that later completes with that operation's result type, so callers attach listeners to the
 * Task instead of blocking.
 */
package app.credentials.parcel;

import androidx.annotation.NonNull;

import com.google.android.gms.identitycredentials.GetCredentialRequest;
import com.google.android.gms.identitycredentials.ImportCredentialsRequest;
import com.google.android.gms.tasks.Task;

/**
 * 凭证客户端接口
 */
public interface CredentialClient {

    /**
     * Every return value carries NonNull, so an implementation must return a Task instance and
     * never null.
     */
    @NonNull
    Task<RegistrationResult> registerCredential(@androidx.annotation.NonNull WalletDataDto walletData);

    @NonNull
    Task<CredentialLookupResult> lookUpCredential(@androidx.annotation.NonNull CredentialLookupRequest lookupRequest);

    @NonNull
    Task<CredentialSaveResult> saveCredential(@androidx.annotation.NonNull ConditionalAction conditionalAction);

    @NonNull
    Task<CreateCredentialResponse> deleteCredential(@androidx.annotation.NonNull BinaryTextPayload binaryTextPayload);

    @NonNull
    Task<CredentialPrepareResult> prepareCredential(@androidx.annotation.NonNull ActionToggle actionToggle);

    @NonNull
    Task<AuthenticatorResponse> updateCredential(@androidx.annotation.NonNull BinaryPayload binaryPayload);

    /**
     * This method and getCredential take request types from the identitycredentials library rather
     * than from this package.
     */
    @NonNull
    Task<ImportCredentialsResult> importCredentials(@androidx.annotation.NonNull ImportCredentialsRequest request);

    @NonNull
    Task<ClearResponse> startSession(@androidx.annotation.NonNull ClearRequest clearRequest);

    @NonNull
    Task<CredentialCancelResult> cancelCredential(@androidx.annotation.NonNull CredentialCancelRequest cancelRequest);

    @NonNull
    Task<GetCredentialResult> getCredential(@androidx.annotation.NonNull GetCredentialRequest request);
}
