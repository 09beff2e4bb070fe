package fido.client;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ApiExceptionMapper;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.fido.fido2.api.common.d_2;
import com.google.android.gms.internal.fido.H2_2;
import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;
import fido.common.FidoFeatures;
import fido.data.SignRequest;

/**
 * Client for the FIDO2 calls. Every operation goes through doRead, and its Task is completed by a
 * callback. The Result and Intent variants of an operation reach the same service method and
 * differ only in how the callback wraps the PendingIntent.
 */
public class Fido2ApiClient extends GoogleApi<Api.ApiOptions.NoOptions> {

    /**
     * Constructs a new Fido2ApiClient in the given Activity context with default settings.
     */
    @Deprecated
    public Fido2ApiClient(@NonNull Activity activity) {
        // ApiExceptionMapper turns a failed Status into an ApiException on the returned Task.
        super(activity, api, Api.ApiOptions.NO_OPTIONS, new ApiExceptionMapper());
    }

    /**
     * Constructs a new Fido2ApiClient in the given context with default settings.
     */
    @Deprecated
    public Fido2ApiClient(@NonNull Context context) {
        super(context, api, Api.ApiOptions.NO_OPTIONS, new ApiExceptionMapper());
    }

    /**
     * Sends a request to the service to generate a {@link FidoPendingResult} that can be launched to retrieve a FIDO2 registration response.
     *
     * @param request A {@link d_2} for creating the registration response.
     * @return A {@link Task} that resolves to an {@link FidoPendingResult} object that can be launched to get the registration response.
     */
    @Deprecated
    @NonNull
    public Task<FidoPendingResult> getRegisterResult(@NonNull d_2 request) {
        // The method keys 5407 to 5411 here do not overlap with 5412 to 5416 and 5430 in the
        // privileged client.
        return doRead(TaskApiCall.builder().setMethodKey(5409).run(new RegisterResultCall(this, request)).build());
    }

    /**
     * Sends a request to the service to get an intent to launch the FIDO2 flow in the fido service.
     *
     * @param request A {@link d_2} that indicates what kind of credentials are required for the registration.
     * @return A {@link Task} that resolves to an intent that can be launched to get the registration response.
     */
    @NonNull
    public Task<PendingIntent> getRegisterIntent(@NonNull d_2 request) {
        return doRead(TaskApiCall.builder().run(new RegisterIntentCall(this, request)).setMethodKey(5407).build());
    }

    /**
     * Sends a request to the service to generate a {@link FidoPendingResult} that can be launched to retrieve a FIDO2 sign response.
     *
     * @param request A {@link SignRequest} to use for getting the sign response.
     * @return A {@link Task} that resolves to an {@link FidoPendingResult} object that can be launched to get the sign response.
     */
    @Deprecated
    @NonNull
    public Task<FidoPendingResult> getSignResult(@NonNull SignRequest request) {
        return doRead(TaskApiCall.builder().setMethodKey(5410).run(new SignResultCall(this, request)).build());
    }

    /**
     * Sends a request to the service to get an intent to launch the FIDO2 flow in the fido service.
     *
     * @param request A {@link SignRequest} for getting the sign response.
     * @return A {@link Task} that resolves to an intent that can be launched to get the sign response.
     */
    @NonNull
    public Task<PendingIntent> getSignIntent(@NonNull SignRequest request) {
        return doRead(TaskApiCall.builder().run(new SignIntentCall(this, request)).setMethodKey(5408).build());
    }

    /**
     * Checks whether FIDO2 is available on the device.
     *
     * @return A {@link Task} that resolves to {@code true} if available, {@code false} otherwise.
     */
    @NonNull
    public Task<Boolean> isAvailable() {
        // The required feature is declared, so the call runs only when the connected service
        // reports that feature. Otherwise the Task fails without reaching the service.
        return doRead(TaskApiCall.builder().run(new IsAvailableCall(this)).setFeatures(FidoFeatures.IS_AVAILABLE).setMethodKey(5411).build());
    }

    /**
     * clientKey must stay above api. Static initialisers run in source order, so moving it below
     * would pass null to the Api constructor.
     */
    public static final Api.ClientKey clientKey = new Api.ClientKey<>();
    /**
     * api is static, so it is set before either constructor hands it to super.
     */
    public static final Api api = new Api<>("Fido.FIDO2_API", new H2_2(), clientKey);
}
