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
     * Each method returns a Play services Task that completes later; arguments and returned tasks
     * are all annotated non-null.
     */
    @NonNull
    Task<RegistrationResult> registerCredential(@swipeSensitivity.NonNull WalletDataDto walletData);

    @NonNull
    Task<CredentialLookupResult> lookUpCredential(@swipeSensitivity.NonNull CredentialLookupRequest lookupRequest);

    @NonNull
    Task<CredentialSaveResult> saveCredential(@swipeSensitivity.NonNull ConditionalAction conditionalAction);

    @NonNull
    Task<CreateCredentialResponse> deleteCredential(@swipeSensitivity.NonNull BinaryTextPayload binaryTextPayload);

    @NonNull
    Task<CredentialPrepareResult> prepareCredential(@swipeSensitivity.NonNull ActionToggle actionToggle);

    @NonNull
    Task<AuthenticatorResponse> updateCredential(@swipeSensitivity.NonNull BinaryPayload binaryPayload);

    /**
     * ImportCredentialsRequestCreator reads and writes the parcel form of this request type.
     */
    @NonNull
    Task<ImportCredentialsResult> importCredentials(@swipeSensitivity.NonNull ImportCredentialsRequest request);

    @NonNull
    Task<ClearResponse> startSession(@swipeSensitivity.NonNull ClearRequest clearRequest);

    @NonNull
    Task<CredentialCancelResult> cancelCredential(@swipeSensitivity.NonNull CredentialCancelRequest cancelRequest);

    /**
     * GetCredentialRequestCreator reads and writes the parcel form of this request type.
     */
    @NonNull
    Task<GetCredentialResult> getCredential(@swipeSensitivity.NonNull GetCredentialRequest request);
}
