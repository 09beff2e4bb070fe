package fido.client;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ApiExceptionMapper;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.internal.fido.C2_2;
import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;
import fido.common.FidoFeatures;
import fido.data.PrivilegedRegisterRequest;
import fido.data.PrivilegedSignRequest;

/**
 * Client for the privileged FIDO2 calls. It works like Fido2ApiClient but under its own Api name
 * and client key, so it is a separate API. Result and Intent variants share one service method and
 * differ only in their callback.
 */
public class Fido2PrivilegedApiClient extends GoogleApi<Api.ApiOptions.NoOptions> {

    /**
     * Constructs a new Fido2PrivilegedApiClient in the given Activity context with default settings.
     */
    @Deprecated
    public Fido2PrivilegedApiClient(@NonNull Activity activity) {
        // ApiExceptionMapper turns a failed Status into an ApiException on the returned Task.
        super(activity, api, Api.ApiOptions.NO_OPTIONS, new ApiExceptionMapper());
    }

    /**
     * Constructs a new Fido2PrivilegedApiClient in the given context with default settings.
     */
    @Deprecated
    public Fido2PrivilegedApiClient(@NonNull Context context) {
        super(context, api, Api.ApiOptions.NO_OPTIONS, new ApiExceptionMapper());
    }

    /**
     * Sends request to the service to generate {@link FidoPendingResult} that can be launched in order to get the FIDO2 registration result.
     *
     * @param request The {@link fido.data.PrivilegedRegisterRequest} for getting the registration result.
     * @return A task that resolves to an {@link FidoPendingResult} object which can be launched in order to get the registration result.
     */
    @NonNull
    @Deprecated
    public Task<FidoPendingResult> getRegisterResult(@NonNull PrivilegedRegisterRequest request) {
        // The method keys 5412 to 5416 and 5430 do not overlap with the 5407 to 5411 used by
        // Fido2ApiClient.
        return doRead(TaskApiCall.builder().setMethodKey(5414).run(new PrivilegedRegisterResultCall(this, request)).build());
    }

    /**
     * Sends request to the service to get an intent to launch the FIDO2 flow in the fido service.
     *
     * @param request The {@link fido.data.PrivilegedRegisterRequest} for getting the registration result.
     * @return A task that resolves to an intent which can be launched in order to get the registration result.
     */
    @NonNull
    public Task<PendingIntent> getRegisterIntent(@NonNull PrivilegedRegisterRequest request) {
        return doRead(TaskApiCall.builder().run(new PrivilegedRegisterIntentCall(this, request)).setMethodKey(5412).build());
    }

    /**
     * Sends request to the service to generate {@link FidoPendingResult} that can be launched in order to get the FIDO2 sign result.
     *
     * @param request The {@link fido.data.PrivilegedSignRequest} for getting the sign result.
     * @return A task that resolves to a {@link FidoPendingResult} which can be launched in order to get the sign result.
     */
    @NonNull
    @Deprecated
    public Task<FidoPendingResult> getSignResult(@NonNull PrivilegedSignRequest request) {
        return doRead(TaskApiCall.builder().setMethodKey(5415).run(new PrivilegedSignResultCall(this, request)).build());
    }

    /**
     * Sends request to the service to get an intent to launch the FIDO2 flow in the fido service.
     *
     * @param request The {@link fido.data.PrivilegedSignRequest} for getting the sign result.
     * @return A task that resolves to an intent which can be launched in order to get the sign result.
     */
    @NonNull
    public Task<PendingIntent> getSignIntent(@NonNull PrivilegedSignRequest request) {
        return doRead(TaskApiCall.builder().run(new PrivilegedSignIntentCall(this, request)).setMethodKey(5413).build());
    }

    /**
     * Checks if FIDO2 is available for the caller.
     *
     * @return A task that resolves true if available, false otherwise.
     */
    @NonNull
    public Task<Boolean> isAvailable() {
        // The required feature is declared, so the call runs only when the connected service
        // reports that feature. Otherwise the Task fails without reaching the service.
        return doRead(TaskApiCall.builder().run(new PrivilegedIsAvailableCall(this)).setFeatures(FidoFeatures.IS_AVAILABLE).setMethodKey(5416).build());
    }

    /**
     * Sends request to the service for the credential details matching the given relying party.
     *
     * @param relyingParty The relying party to look up.
     * @return A task that resolves to the list of matching credential details.
     */
    @NonNull
    public Task<java.util.List<fido.data.FidoCredentialDetails>> getCredentials(@NonNull String relyingParty) {
        // The relying party string is passed to the service unchanged as the query. The Task
        // resolves to whatever list the callback delivers, or fails with an ApiException.
        return doRead(TaskApiCall.builder().run(new PrivilegedCredentialsCall(this, relyingParty)).setMethodKey(5430).build());
    }
    /**
     * clientKey must stay above api. Static initialisers run in source order, so moving it below
     * would pass null to the Api constructor.
     */
    public static final Api.ClientKey clientKey = new Api.ClientKey<>();
    /**
     * api is static, so it is set before either constructor hands it to super.
     */
    public static final Api api = new Api<>("Fido.FIDO2_PRIVILEGED_API", new C2_2(), clientKey);
}
